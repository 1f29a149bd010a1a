// Stand-in for the Kotlin runtime's intrinsics: only the members this project calls.
package kotlin.jvm.internal;

public final class m_2 {
    public static void n(String name) {
        throw new NullPointerException("lateinit property " + name + " has not been initialized");
    }
}
