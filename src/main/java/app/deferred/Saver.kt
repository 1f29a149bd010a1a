package app.deferred

/** The saver callback of a saveable holder. */
class Saver
