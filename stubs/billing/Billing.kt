// Stand-in for the app-events SDK's billing wrappers and Play Billing: only the members this project calls.
package billing

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

enum class QueryType { INAPP, SUBS }

class QueryParams(val type: QueryType, val productIds: List<String>)

fun interface ParamsFactory {
    fun create(type: QueryType, productIds: List<String>): Any
}

interface ResponseListener {
    fun onResponse(params: Any, results: List<Any>)
}

class BillingClient {
    val queries = mutableListOf<Any>()

    /**
     * Answers at once with an empty result list, while Play Billing queries Google Play and calls
     * back asynchronously with the products it finds.
     */
    fun query(params: Any, listener: ResponseListener) {
        queries.add(params)
        listener.onResponse(params, emptyList())
    }
}

private fun Class<*>.method(name: String) = methods.first { it.name == name }

class BillingQueryWrapper(val billingClient: Any, val listenerClass: Class<*>, methodName: String, val paramsFactory: ParamsFactory) {
    val billingClientClass: Class<*> = billingClient.javaClass
    val queryMethod: Method = billingClientClass.method(methodName)
}

class BillingProductWrapper(val billingClient: Any, val listenerClass: Class<*>, methodName: String) {
    val billingClientClass: Class<*> = billingClient.javaClass
    val queryMethod: Method = billingClientClass.method(methodName)

    fun buildParams(type: QueryType, productIds: List<String>): Any? = if (productIds.isEmpty()) null else QueryParams(type, productIds)
}

class ListenerInvocationHandler(val wrapper: Any, val completion: Any, val mode: Int) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? = when (method?.name) {
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === args?.get(0)
        "toString" -> "ListenerProxy($wrapper)"
        else -> {
            (if (mode == 0) completion else (completion as Array<*>)[0]).let { (it as Runnable).run() }
            null
        }
    }
}

object ReflectionUtils {
    fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? = try {
        method.invoke(obj?.let { clazz.cast(it) }, *args)
    } catch (e: IllegalAccessException) {
        null
    } catch (e: InvocationTargetException) {
        null
    }
}
