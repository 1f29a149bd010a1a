// Stand-in for the Giphy SDK's video-controls callbacks: only the members this project calls.
package callbacks

interface ControlsAction
