// Stand-in for CameraX's observed buffer-provider state: only the members this project calls.
package observed

class ObservedValue
