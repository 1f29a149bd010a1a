// Stand-in for CameraX's audio source: only the members this project calls.
package o0

class c_2
