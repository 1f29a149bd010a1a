package app.deferred

class l_2
