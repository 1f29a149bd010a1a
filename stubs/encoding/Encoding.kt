// Stand-in for the SDK's charset constants: only the members this project calls.
package encoding

import java.nio.charset.Charset

object DefaultCharsets {
    val charset: Charset = Charsets.UTF_8
}
