/*
 * Kind 0 requires an l1.m_2 state, passes its value, when non-null, through w_2.d.c, and pairs the
 * result with the state's policy in an n0_2. Other kinds pass a String to pe.e_2.d.
 */
package app.deferred

import b1.S0_2
import b1.f0_2
import b1.n0_2

import b2.w_2

class ValueMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = value as f0_2
                require(state is l1.m_2)
                val saved =
                    if (state.value != null) (w_2.d.c as (Any?) -> Any?).invoke(
                        state.value
                    ) else null
                val policy =
                    state.a() as S0_2
                n0_2(saved, policy)
            }

            else -> pe.e_2.d(value as String)
        }
    }
}
