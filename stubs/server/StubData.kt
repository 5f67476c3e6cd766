// Stand-in of the app's REST API for local runs and tests: the in-memory records, the seed data
// (categories, states, consultants) and the token signer used by StubApiServer.
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** What GET ClientTypeVersion/Init answers; names as in AppVersionResponseModel (MinVersion is sent as an object). */
data class VersionRecord(
    val VersionNumber: Float,
    val MinVersion: Float?,
    val IsForced: Boolean,
    val Description: String,
    val DownloadUrl: String,
)

class User(val id: Int, val phone: String, var password: String) {
    var confirmed = false
    var name = ""
    var family = ""
    var email = ""
    var gender = 0
    var birthDay = ""
    var referenceCode = ""
    var avatar = ""
    var sendNotification = true
    var wallet = 0L
    var sipPassword: String? = null
    val senderId get() = "u$id"
    val fullName get() = "$name $family".trim().ifEmpty { phone }
}

class Code(val value: String, val expiresAt: Long)

class Sku(val id: Long, val type: String, val minutes: Int, val price: Long) {
    val title get() = if (type == IN_PERSON) IN_PERSON_TITLE else PHONE_TITLE
    fun json() = mapOf("Price" to price.toString(), "Minutes" to minutes, "Id" to id,
        "ProductSkuKey" to (if (type == IN_PERSON) 1L else 2L), "Title" to title, "Name" to type)
}

class Comment(val text: String, val fullName: String, val avatar: String, val regDate: String)

class Consultant(
    val id: Long, val firstName: String, val lastName: String, val male: Boolean, val jobTitle: String,
    var online: Boolean, val phone: String, val stateId: Int, val address: String, val area: String,
    val lat: Double, val lng: Double, val categoryIds: List<Int>, val days: List<Int>, val stateDay: Int,
    val hasResume: Boolean, val skus: List<Sku>,
) {
    val fullName get() = "$firstName $lastName"
    val senderId get() = "c$id"
    val avatar get() = "files/consultant-$id.png"
    val resume get() = if (hasResume) "files/resume-$id.png" else ""
    val ratings = LinkedHashMap<String, Int>()   // rater (phone) -> 1..5
    val comments = mutableListOf<Comment>()
    val average get() = if (ratings.isEmpty()) 0f else ratings.values.average().toFloat()
    fun rate() = mapOf("Count" to ratings.size, "Average" to average)
}

class Order(
    val id: String, val user: User, val consultant: Consultant, val sku: Sku, val regDate: String,
) {
    var paid = false
    var status = 0            // StatusOrderTypes: 0 in progress, 1 complete, 2 cancelled
    val orderType get() = sku.title
    val remainingSeconds get() = if (status == 0) sku.minutes * 60L else 0L
}

class Payment(val id: String, val user: User, val amount: Long, val order: Order?) { var paid = false }

class Transaction(val id: Long, val user: User, val amount: Long, val typeKey: Int, val typeName: String,
                  val description: String, val date: String)

class Message(val id: Long, val fromUser: Boolean, val type: String, val text: String?,
              val fileUrl: String?, val pdfUrl: String?, val date: String)

class Chat(val key: String, val user: User, val consultant: Consultant) { val messages = mutableListOf<Message>() }

class StoredFile(val bytes: ByteArray, val contentType: String)

const val IN_PERSON = "InPerson"
const val PHONE = "Phone"
const val IN_PERSON_TITLE = "\u062d\u0636\u0648\u0631\u06cc"   // "in person", as ConsultationMethod.IN_PERSON
const val PHONE_TITLE = "\u062a\u0644\u0641\u0646\u06cc"       // "by phone", as ConsultationMethod.BY_PHONE

private val rnd = SecureRandom()
fun randomToken(bytes: Int = 32): String =
    Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(bytes).also { rnd.nextBytes(it) })
fun randomDigits(n: Int) = (1..n).map { rnd.nextInt(10) }.joinToString("")

/** Dates as the .NET server writes them, e.g. 2024-05-01T10:30:00.0000000 (local time). */
private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.0000000'")
fun stamp(t: LocalDateTime = LocalDateTime.now()): String = dateFormat.format(t)

/** HS256 JWTs carrying the user's phone as the "UserName" claim. */
class TokenSigner(private val ttlSeconds: Long) {
    private val key = ByteArray(32).also { rnd.nextBytes(it) }
    private val b64 = Base64.getUrlEncoder().withoutPadding()

    private fun sign(data: String): String = b64.encodeToString(
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data.toByteArray()))

    /** Returns the token and its id (jti). */
    fun issue(userName: String): Pair<String, String> {
        val now = System.currentTimeMillis() / 1000
        val jti = randomToken(12)
        val header = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = b64.encodeToString(JsonObject().apply {
            addProperty("UserName", userName); addProperty("jti", jti)
            addProperty("iat", now); addProperty("exp", now + ttlSeconds)
        }.toString().toByteArray())
        return "$header.$payload.${sign("$header.$payload")}" to jti
    }

    /** The payload of a well-signed, unexpired token, else null. */
    fun verify(token: String): JsonObject? {
        val parts = token.split(".")
        if (parts.size != 3) return null
        if (sign("${parts[0]}.${parts[1]}") != parts[2]) return null
        val payload = try {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        } catch (e: Exception) { return null }
        // A token whose payload has no exp claim is rejected here, though the JWT standard makes
        // exp optional; exp must also be strictly later than the current second.
        val exp = payload.get("exp")?.asLong ?: return null
        return if (exp > System.currentTimeMillis() / 1000) payload else null
    }
}

/** A plain square PNG in one colour, standing for a seeded picture. */
fun pngOf(rgb: Int, size: Int = 96): ByteArray {
    val row = ByteArray(1 + size * 3)   // filter byte 0, then RGB triples
    for (x in 0 until size) { row[1 + 3 * x] = (rgb shr 16).toByte(); row[2 + 3 * x] = (rgb shr 8).toByte(); row[3 + 3 * x] = rgb.toByte() }
    val pixels = ByteArrayOutputStream().also { b -> DeflaterOutputStream(b).use { z -> repeat(size) { z.write(row) } } }.toByteArray()
    val out = ByteArrayOutputStream()
    val data = DataOutputStream(out)
    fun chunk(type: String, body: ByteArray) {
        val typed = type.toByteArray() + body
        data.writeInt(body.size); data.write(typed); data.writeInt(CRC32().apply { update(typed) }.value.toInt())
    }
    data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    chunk("IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
    chunk("IDAT", pixels)
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

val seedCategories = linkedMapOf(
    1 to "\u0631\u0648\u0627\u0646\u0634\u0646\u0627\u0633\u06cc",          // psychology
    2 to "\u062d\u0642\u0648\u0642\u06cc",                                  // legal
    3 to "\u062a\u062d\u0635\u06cc\u0644\u06cc",                            // education
    4 to "\u062e\u0627\u0646\u0648\u0627\u062f\u0647",                      // family
)

val seedStates = linkedMapOf(
    1 to "\u062a\u0647\u0631\u0627\u0646",                                  // Tehran
    2 to "\u0627\u0635\u0641\u0647\u0627\u0646",                            // Isfahan
    3 to "\u0634\u06cc\u0631\u0627\u0632",                                  // Shiraz
)

fun seedConsultants(): List<Consultant> {
    fun skus(id: Long, inPersonMin: Int, inPersonPrice: Long, phoneMin: Int, phonePrice: Long) =
        listOf(Sku(id * 10 + 1, IN_PERSON, inPersonMin, inPersonPrice), Sku(id * 10 + 2, PHONE, phoneMin, phonePrice))
    val list = listOf(
        Consultant(1, "\u0633\u0627\u0631\u0627", "\u0627\u062d\u0645\u062f\u06cc", false,
            "\u0631\u0648\u0627\u0646\u0634\u0646\u0627\u0633 \u0628\u0627\u0644\u06cc\u0646\u06cc", true, "02188001001", 1,
            "\u062a\u0647\u0631\u0627\u0646\u060c \u062e\u06cc\u0627\u0628\u0627\u0646 \u0648\u0644\u06cc\u0639\u0635\u0631\u060c \u067e\u0644\u0627\u06a9 \u06f1\u06f2", "\u0648\u0646\u06a9",
            35.7575, 51.4100, listOf(1, 4), listOf(0, 1, 2), 0,
            true, skus(1, 60, 300000, 30, 150000)),
        Consultant(2, "\u0639\u0644\u06cc", "\u0631\u0636\u0627\u06cc\u06cc", true,
            "\u0648\u06a9\u06cc\u0644 \u067e\u0627\u06cc\u0647 \u06cc\u06a9", false, "03132002002", 2,
            "\u0627\u0635\u0641\u0647\u0627\u0646\u060c \u062e\u06cc\u0627\u0628\u0627\u0646 \u0686\u0647\u0627\u0631\u0628\u0627\u063a", "\u0686\u0647\u0627\u0631\u0628\u0627\u063a",
            32.6539, 51.6660, listOf(2), listOf(1, 3), 1,
            true, skus(2, 45, 400000, 20, 200000)),
        Consultant(3, "\u0645\u0631\u06cc\u0645", "\u06a9\u0631\u06cc\u0645\u06cc", false,
            "\u0645\u0634\u0627\u0648\u0631 \u062a\u062d\u0635\u06cc\u0644\u06cc", true, "02188003003", 1,
            "\u062a\u0647\u0631\u0627\u0646\u060c \u062e\u06cc\u0627\u0628\u0627\u0646 \u0634\u0631\u06cc\u0639\u062a\u06cc", "\u0642\u0644\u0647\u06a9",
            35.7700, 51.4430, listOf(3), listOf(4, 5), 2,
            false, skus(3, 60, 250000, 30, 120000)),
        Consultant(4, "\u0631\u0636\u0627", "\u0645\u062d\u0645\u062f\u06cc", true,
            "\u0645\u0634\u0627\u0648\u0631 \u062e\u0627\u0646\u0648\u0627\u062f\u0647", true, "07136004004", 3,
            "\u0634\u06cc\u0631\u0627\u0632\u060c \u062e\u06cc\u0627\u0628\u0627\u0646 \u0632\u0646\u062f", "\u0632\u0646\u062f",
            29.6100, 52.5400, listOf(4, 1), listOf(0, 2, 4), 0,
            true, skus(4, 90, 350000, 45, 180000)),
    )
    list[0].ratings["seed-1"] = 5; list[0].ratings["seed-2"] = 4
    list[1].ratings["seed-1"] = 3
    list[3].ratings["seed-1"] = 4; list[3].ratings["seed-2"] = 5; list[3].ratings["seed-3"] = 5
    list[0].comments += Comment("\u0628\u0633\u06cc\u0627\u0631 \u062e\u0648\u0628 \u0648 \u062f\u0642\u06cc\u0642 \u0628\u0648\u062f",
        "\u0646\u06af\u0627\u0631 \u0633", "", stamp(LocalDateTime.now().minusDays(3)))
    list[3].comments += Comment("\u0645\u0634\u0627\u0648\u0631\u0647 \u0645\u0641\u06cc\u062f\u06cc \u0628\u0648\u062f\u060c \u0645\u0645\u0646\u0648\u0646",
        "\u0627\u0645\u06cc\u0631 \u06a9", "", stamp(LocalDateTime.now().minusDays(1)))
    return list
}

fun JsonObject.str(k: String): String? = get(k)?.takeIf { !it.isJsonNull }?.asString
fun JsonObject.long(k: String): Long? = get(k)?.takeIf { !it.isJsonNull }?.asLong
fun JsonObject.bool(k: String): Boolean? = get(k)?.takeIf { !it.isJsonNull }?.asBoolean
