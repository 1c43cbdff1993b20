// Stand-in for the indoor map SDK's DMapCallback (outside SDK, served by no registry):
// told once the map page says it is ready.
package mapsdk.seeklane.com;

public interface DMapCallback {
    void onMapReady();
}
