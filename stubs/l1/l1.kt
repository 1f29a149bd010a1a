// Stand-in for Compose's snapshot state and observer: only the members this project calls.
package l1

private const val E = -9187201950435737472L

class m_2(var value: Any?, val policy: b1.S0_2) : b1.f0_2 {
    fun a(): Any? = policy
}

class t_2 {
    var a = LongArray(2) { E }
    var b = arrayOfNulls<Any?>(7)

    fun add(x: Any) {
        // Finds duplicates by scanning b linearly, unlike androidx.collection's scatter sets,
        // which probe by hash.
        if (x in b) return
        val i = b.indexOfFirst { it == null }
        if (i < 0) {
            val old = b
            b = arrayOfNulls(old.size * 2 + 1)
            a = LongArray((b.size + 16) / 8) { E }
            old.forEach { add(it!!) }
            return add(x)
        }
        b[i] = x
        val s = (i and 7) * 8
        a[i shr 3] = a[i shr 3] and (255L shl s).inv() or ((x.hashCode() and 127).toLong() shl s)
    }

    fun b() {
        a.fill(E)
        b.fill(null)
    }
}

class u_2 {
    var a = arrayOfNulls<Any?>(16)
    var c = 0

    fun add(x: Any?) {
        if (c == a.size) a = a.copyOf(c * 2)
        a[c++] = x
    }
}

class q_2(val a: (Any?) -> Any?) {
    val d = HashMap<Any?, Any>()
    val g = t_2()
}

class r_2 {
    val g = Any()
    var c = false
    val f = u_2()
    val e = ArrayList<Set<Any?>>()

    fun b(): Boolean {
        val changes = synchronized(g) { e.toList().also { e.clear() } }
        var hit = false
        for (set in changes) for (i in 0 until f.c) {
            val m = f.a[i] as q_2
            for (s in set) m.d[s]?.let { m.g.add(it); hit = true }
        }
        return hit
    }
}
