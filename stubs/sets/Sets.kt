// Stand-in for androidx.collection's node sets: only the members this project calls.
package sets

class NodeSet(initialCapacity: Int) : LinkedHashSet<Any?>(initialCapacity)

class NodeSetIterator(set: NodeSet) : Iterator<Any?> by set.iterator()
