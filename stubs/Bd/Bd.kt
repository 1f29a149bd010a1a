// Stand-in for Kotlin's function interfaces: only the members this project calls.
package Bd

interface a_2 {
    fun invoke(): Any?
}

interface k_2 {
    fun invoke(value: Any?): Any?
}
