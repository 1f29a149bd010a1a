// Stand-in for the transport runtime's schedule callback: only the members this project calls.
package delivery

fun interface ScheduleCallback {
    fun onSchedule(error: Exception?)
}
