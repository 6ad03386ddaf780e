// Stand-in for the Fabric API's FabricDataGenerator; it generates nothing here.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
