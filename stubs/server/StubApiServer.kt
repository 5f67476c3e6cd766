// Stand-in of the app's REST API for local runs and tests: a small in-memory HTTP server on
// 127.0.0.1 that serves the OAuth paths (/Auth/...) and the API paths (/api/v1/...) the app's
// Retrofit interfaces call, plus the stored files and the bank payment page.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64

class StubApiServer {
    /** Answer of GET api/v1/ClientTypeVersion/Init/Android_User; the default is not above the app's version. */
    @Volatile var version = VersionRecord(309f, 309f, false, "", "")

    private val lock = Any()
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val signer = TokenSigner(ACCESS_TOKEN_SECONDS)
    private var server: HttpServer? = null
    var baseUrl = ""
        private set

    private val users = LinkedHashMap<String, User>()            // by phone
    private val verifyCodes = HashMap<String, Code>()
    private val resetCodes = HashMap<String, Code>()
    private val lastCodes = HashMap<String, String>()
    private val accessTokens = HashMap<String, String>()          // jti -> phone
    private val refreshTokens = HashMap<String, String>()         // token -> phone
    private val firebase = LinkedHashMap<String, String>()        // phone -> push token
    private val consultants = seedConsultants()
    private val orders = mutableListOf<Order>()
    private val payments = LinkedHashMap<String, Payment>()
    private val transactions = mutableListOf<Transaction>()
    private val chats = mutableListOf<Chat>()
    private val files = HashMap<String, StoredFile>()
    private var seq = 1000L
    private var userSeq = 0

    private class Fail(val status: Int, message: String) : Exception(message)
    private class Reply(val status: Int, val type: String, val bytes: ByteArray)
    private class Req(val ex: HttpExchange, val args: List<String>, val query: Map<String, String>, val body: JsonObject, val user: User?) {
        val u get() = user!!
    }
    /** [plain]: the app reads this route's error body as the message itself (simpleReturnRequest). */
    private class Route(val method: String, val regex: Regex, val auth: Boolean, val plain: Boolean, val fn: (Req) -> Reply)
    private val routes = mutableListOf<Route>()

    init {
        consultants.forEachIndexed { i, c ->
            files["consultant-${c.id}.png"] = StoredFile(pngOf(COLORS[i % COLORS.size]), "image/png")
            if (c.hasResume) files["resume-${c.id}.png"] = StoredFile(pngOf(0xF5F5F5, 240), "image/png")
        }
        files["lecture-1.png"] = StoredFile(pngOf(0x5C6BC0, 160), "image/png")
        routeOAuth(); routeUsers(); routeConsultants(); routeOrders(); routeWallet(); routeMessages(); routeFiles()
    }

    // ---------------------------------------------------------------- lifecycle and test hooks

    /** Binds 127.0.0.1 only (port 0 picks a free one) and returns "http://127.0.0.1:PORT". */
    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1)), port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}"
        return baseUrl
    }

    fun stop() { server?.stop(0); server = null }

    /** The last verification or password-reset code sent to [phone]. */
    fun lastCode(phone: String): String? = synchronized(lock) { lastCodes[phone] }

    /** Makes every access token issued so far invalid (refresh tokens stay valid). */
    fun expireAccessTokens() = synchronized(lock) { accessTokens.clear() }

    /** What the bank reports once a payment is done; [paymentId] is the last segment of the bank page URL. */
    fun markPaid(paymentId: String): Boolean = synchronized(lock) {
        val p = payments[paymentId] ?: return false
        if (p.paid || p.order?.status == 2) return false
        p.paid = true
        val order = p.order
        if (order != null) order.paid = true
        else {
            p.user.wallet += p.amount
            addTransaction(p.user, p.amount, 2, INCREASE_NAME, "$INCREASE_NAME ${p.id}")
        }
        true
    }

    /** Creates (or resets) a confirmed user. */
    fun createUser(phone: String, password: String, name: String = "", family: String = "") = synchronized(lock) {
        val u = users.getOrPut(phone) { User(++userSeq, phone, password) }
        u.password = password; u.confirmed = true; u.name = name; u.family = family
    }

    fun setWallet(phone: String, amount: Long) = synchronized(lock) { users.getValue(phone).wallet = amount }
    fun balance(phone: String): Long = synchronized(lock) { users.getValue(phone).wallet }
    fun firebaseTokens(): Map<String, String> = synchronized(lock) { LinkedHashMap(firebase) }

    /** Issues a token pair for an existing user, as a login would: (accessToken, refreshToken). */
    fun issueTokens(phone: String): Pair<String, String> = synchronized(lock) {
        val t = tokens(users.getValue(phone)); t.getValue("AccessToken") to t.getValue("RefreshToken")
    }

    /** The consultant's answer in its chat with [phone], as the consultant's own app would send it. */
    fun consultantSays(phone: String, consultantId: Long, text: String) = synchronized(lock) {
        val chat = chats.first { it.user.phone == phone && it.consultant.id == consultantId }
        chat.messages += Message(next(), false, "Text", text, null, null, stamp())
    }

    // ---------------------------------------------------------------- dispatch

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            synchronized(lock) { dispatch(ex, text) }
        } catch (f: Fail) {
            val route = routes.firstOrNull { it.method == ex.requestMethod && it.regex.matches(ex.requestURI.path) }
            if (route?.plain == true) Reply(f.status, "text/plain; charset=utf-8", f.message!!.toByteArray())
            else json(f.status, mapOf("Message" to f.message))
        } catch (e: Exception) {
            json(500, mapOf("Message" to (e.message ?: e.toString())))
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    private fun dispatch(ex: HttpExchange, text: String): Reply {
        val path = ex.requestURI.path
        val matching = routes.filter { it.regex.matches(path) }
        if (matching.isEmpty()) throw Fail(404, "یافت نشد: $path")
        val route = matching.firstOrNull { it.method == ex.requestMethod } ?: throw Fail(405, "این روش درخواست پذیرفته نیست")
        val user = if (route.auth) bearerUser(ex) ?: throw Fail(401, "دسترسی مجاز نیست") else null
        val body = try {
            if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) { throw Fail(422, "درخواست نامعتبر است") }
        val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val kv = it.split("=", limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        return route.fn(Req(ex, route.regex.matchEntire(path)!!.groupValues.drop(1), query, body, user))
    }

    private fun route(method: String, path: String, auth: Boolean, plain: Boolean, fn: (Req) -> Reply) {
        routes += Route(method, Regex(Regex.escape(path).replace(Regex("\\{[^}]+}"), "\\\\E([^/]+)\\\\Q")), auth, plain, fn)
    }
    private fun get(path: String, auth: Boolean = true, plain: Boolean = false, fn: (Req) -> Reply) = route("GET", path, auth, plain, fn)
    private fun post(path: String, auth: Boolean = true, plain: Boolean = false, fn: (Req) -> Reply) = route("POST", path, auth, plain, fn)

    private fun json(status: Int, value: Any?) =
        Reply(status, "application/json; charset=utf-8", gson.toJson(value).toByteArray())
    private fun ok(data: Any?, message: String = "OK") = json(200, mapOf("Message" to message, "Data" to data))

    private fun bearerUser(ex: HttpExchange): User? {
        val header = ex.requestHeaders.getFirst("Authorization") ?: return null
        if (!header.startsWith("Bearer ")) return null
        val payload = signer.verify(header.removePrefix("Bearer ").trim()) ?: return null
        val phone = accessTokens[payload.get("jti")?.asString ?: return null] ?: return null
        return users[phone]
    }

    private fun tokens(u: User): Map<String, String> {
        val (access, jti) = signer.issue(u.phone)
        accessTokens[jti] = u.phone
        val refresh = randomToken()
        refreshTokens[refresh] = u.phone
        return mapOf("RefreshToken" to refresh, "AccessToken" to access)
    }

    private fun revoke(u: User) {
        accessTokens.values.removeIf { it == u.phone }
        refreshTokens.values.removeIf { it == u.phone }
    }

    private fun next() = ++seq

    // ---------------------------------------------------------------- OAuth

    private fun routeOAuth() {
        post("/Auth/Login", auth = false) { r ->
            val phone = r.body.str("userName").orEmpty().trim()
            val u = users[phone]
            if (r.body.str("userType") != "User") throw Fail(422, "نوع کاربر نامعتبر است")
            if (u == null || u.password != r.body.str("password")) throw Fail(422, "شماره موبایل یا رمز عبور اشتباه است")
            if (!u.confirmed) throw Fail(422, "شماره موبایل تایید نشده است")
            ok(tokens(u))
        }
        post("/Auth/RefreshToken", auth = false) { r ->
            val phone = refreshTokens.remove(r.body.str("refreshToken").orEmpty()) ?: throw Fail(401, "توکن نامعتبر است")
            ok(tokens(users.getValue(phone)))
        }
        post("/Auth/Logout", auth = false, plain = true) { r ->
            bearerUser(r.ex)?.let { revoke(it) }   // the app calls it on its anonymous client, without a token
            ok(true, "Logged out")
        }
    }

    // ---------------------------------------------------------------- users, codes, profile, app version

    private fun sendCode(phone: String, into: MutableMap<String, Code>) {
        val code = randomDigits(5)
        into[phone] = Code(code, System.currentTimeMillis() + CODE_MILLIS)
        lastCodes[phone] = code
        // No SMS is sent here: the code is only printed to standard output and kept in lastCodes,
        // where lastCode reads it. A real verification service would text the code to the phone.
        println("SMS to $phone: $code")
    }

    private fun useCode(from: MutableMap<String, Code>, phone: String, code: String) {
        val c = from[phone]
        if (c == null || c.value != code.trim()) throw Fail(422, "کد تایید اشتباه است")
        from.remove(phone)
        if (c.expiresAt < System.currentTimeMillis()) throw Fail(422, "کد تایید منقضی شده است")
    }

    private fun confirmedUser(phone: String) = users[phone]?.takeIf { it.confirmed } ?: throw Fail(404, "کاربر یافت نشد")

    private fun routeUsers() {
        post("/api/v1/Users/Register", auth = false) { r ->
            val phone = r.body.str("phoneNumber").orEmpty().trim()
            val password = r.body.str("password").orEmpty()
            if (phone.isEmpty() || !phone.all { it.isDigit() }) throw Fail(422, "شماره موبایل نامعتبر است")
            if (password.isBlank()) throw Fail(422, "رمز عبور را وارد کنید")
            if (users[phone]?.confirmed == true) throw Fail(409, "این شماره موبایل قبلا ثبت نام شده است")
            users.getOrPut(phone) { User(++userSeq, phone, password) }.password = password
            sendCode(phone, verifyCodes)
            ok(phone, "Verification code sent")
        }
        post("/api/v1/Users/ConfirmPhoneNumber", auth = false) { r ->
            val phone = r.body.str("phoneNumber").orEmpty().trim()
            val u = users[phone] ?: throw Fail(404, "کاربر یافت نشد")
            useCode(verifyCodes, phone, r.body.str("code").orEmpty())
            u.confirmed = true
            ok(tokens(u), "Phone number confirmed")
        }
        post("/api/v1/Users/ResendVerificationCode/{phoneNumber}", auth = false) { r ->
            val u = users[r.args[0]] ?: throw Fail(404, "کاربر یافت نشد")
            if (u.confirmed) throw Fail(422, "شماره موبایل قبلا تایید شده است")
            sendCode(u.phone, verifyCodes)
            ok(null, "Verification code sent")
        }
        post("/api/v1/Users/ForgotPassword/{userName}", auth = false) { r ->
            sendCode(confirmedUser(r.args[0]).phone, resetCodes)
            ok(null, "Verification code sent")
        }
        post("/api/v1/Users/NewPassword", auth = false) { r ->
            val u = confirmedUser(r.body.str("phoneNumber").orEmpty().trim())
            val password = r.body.str("password").orEmpty()
            if (password.isBlank()) throw Fail(422, "رمز عبور را وارد کنید")
            useCode(resetCodes, u.phone, r.body.str("code").orEmpty())
            u.password = password
            revoke(u)
            ok(null, "Password changed")
        }
        get("/api/v1/Users") { r ->
            val u = r.u
            ok(mapOf("Name" to u.name, "Email" to u.email.ifEmpty { null }, "PhoneNumber" to u.phone, "Avatar" to u.avatar.ifEmpty { null },
                "BirthDay" to u.birthDay.ifEmpty { null }, "Family" to u.family, "Gender" to u.gender, "SendNotification" to u.sendNotification))
        }
        post("/api/v1/Users/UpdateUserInfo") { r ->
            val u = r.u; val b = r.body
            val email = b.str("Email")
            if (!email.isNullOrBlank() && !email.trim().matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw Fail(422, "ایمیل نامعتبر است")
            val gender = b.str("Gender")?.let {
                when (it.trim()) { "MAN", "1", "\u0645\u0631\u062f" -> 1; "WOMAN", "2", "\u0632\u0646" -> 2; "" -> u.gender
                    else -> throw Fail(422, "جنسیت نامعتبر است") }
            }
            b.str("Name")?.let { u.name = it.trim() }
            b.str("Family")?.let { u.family = it.trim() }
            email?.let { u.email = it.trim() }
            b.str("BirthDay")?.let { u.birthDay = it.trim() }
            b.str("ReferenceCode")?.let { u.referenceCode = it.trim() }
            gender?.let { u.gender = it }
            ok(null, "Profile updated")
        }
        post("/api/v1/Users/UpdateStatusSendNotification", plain = true) { r ->
            r.u.sendNotification = r.query["status"]?.toBooleanStrictOrNull() ?: throw Fail(422, "وضعیت نامعتبر است")
            ok(r.u.sendNotification)
        }
        post("/api/v1/Users/UpdateAvatar", plain = true) { r ->
            r.u.avatar = storeDataUri(r.body.str("File") ?: throw Fail(422, "فایلی فرستاده نشده است"), "avatar-${r.u.id}-${next()}", pdf = false)
            ok(r.u.avatar, "Avatar updated")
        }
        post("/api/v1/Users/ChangePassword", plain = true) { r ->
            val newPassword = r.body.str("NewPassword").orEmpty()
            if (r.u.password != r.body.str("OldPassword")) throw Fail(422, "رمز عبور فعلی اشتباه است")
            if (newPassword.isBlank()) throw Fail(422, "رمز عبور جدید را وارد کنید")
            r.u.password = newPassword
            ok(null, "Password changed")
        }
        get("/api/v1/Users/GetPassExtension") { r ->
            ok(r.u.sipPassword ?: randomDigits(8).also { r.u.sipPassword = it })
        }
        get("/api/v1/ClientTypeVersion/Init/{type}", auth = false) { r ->
            if (r.args[0] != "Android_User") throw Fail(404, "نوع برنامه نامعتبر است")
            val v = version
            fun name(f: Float) = if (f % 1f == 0f) f.toLong().toString() else f.toString()
            ok(mapOf("VersionNumber" to v.VersionNumber, "VersionName" to name(v.VersionNumber), "Description" to v.Description,
                "IsForced" to v.IsForced, "DownloadUrl" to v.DownloadUrl,
                "MinVersion" to v.MinVersion?.let { mapOf("VersionNumber" to it, "VersionName" to name(it)) }))
        }
        post("/api/v1/ClientTypeVersion/SetFirebaseToken/{firebaseKey}") { r ->
            firebase[r.u.phone] = r.args[0]
            ok(true)
        }
    }

    // ---------------------------------------------------------------- consultants, rates, comments, lecture

    private fun consultant(id: Long?) = consultants.firstOrNull { it.id == id } ?: throw Fail(404, "مشاور یافت نشد")

    private fun consultantItem(c: Consultant) = mapOf("IdNumber" to c.id, "Id" to c.id, "FirstName" to c.firstName,
        "LastName" to c.lastName, "FullName" to c.fullName, "jobTitle" to c.jobTitle, "rate" to c.average,
        "votedPeopleNumber" to c.ratings.size, "Avatar" to c.avatar, "IsOnline" to c.online, "Rate" to c.rate(),
        "ProductSku" to c.skus.map { it.json() })

    private fun profile(c: Consultant, u: User) = mapOf("id" to c.id, "name" to c.fullName, "rate" to c.average,
        "ConsultantRate" to c.rate(), "Address" to c.address, "FirstName" to c.firstName, "Phone" to c.phone,
        "LastName" to c.lastName, "Avatar" to c.avatar, "LatLng" to mapOf("Lat" to c.lat, "Lng" to c.lng),
        "jobTitle" to c.jobTitle, "votedPeopleNumber" to c.ratings.size,
        "ConsultantExperience" to c.categoryIds.mapIndexed { i, cat ->
            mapOf("ConsultantActivityKey" to cat.toString(), "IsMainSpecialty" to (i == 0),
                "ConsultantActivityTitle" to seedCategories[cat], "Id" to c.id * 100 + cat)
        },
        "ConsultantDateActivity" to c.days.map { mapOf("DayOfWeek" to it) },
        "ConsultantProductSku" to c.skus.map { it.json() },
        "ConsultantComment" to c.comments.asReversed().map {
            mapOf("Comment" to it.text, "Avatar" to it.avatar, "FullName" to it.fullName, "RegDate" to it.regDate)
        },
        "ConsultantGetDate" to mapOf("Weeks" to c.days, "StateDay" to c.stateDay),
        "resume" to c.resume, "ChatKey" to chats.firstOrNull { it.user == u && it.consultant == c }?.key,
        "SenderId" to c.senderId, "IsOnline" to c.online,
        "ConsultantDocumentsFiles" to listOfNotNull(c.resume.ifEmpty { null }?.let { mapOf("DocumentsFilesType" to 5, "DocumentsFilesName" to it) }),
        "AreaAddress" to c.area)

    private fun routeConsultants() {
        get("/api/v1/Consultant/ConsultantSpeciality") { ok(seedCategories.map { (id, name) -> mapOf("Name" to name, "Id" to id) }) }
        get("/api/v1/Consultant/GetListStates") { ok(seedStates.map { (id, title) -> mapOf("id" to id, "title" to title) }) }
        post("/api/v1/Consultant/GetConsultant") { r ->
            val b = r.body
            val name = b.str("name").orEmpty().trim()
            val state = b.long("State") ?: 0L
            val type = b.str("ConsultantType").orEmpty()
            val cats = b.get("Category")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }.orEmpty()
            if (type !in listOf("", IN_PERSON, PHONE)) throw Fail(422, "نوع مشاوره نامعتبر است")
            var list = consultants.filter { c ->
                (name.isEmpty() || c.fullName.contains(name, ignoreCase = true)) && (state == 0L || c.stateId.toLong() == state) &&
                    (type.isEmpty() || c.skus.any { it.type == type }) && (cats.isEmpty() || c.categoryIds.any { it in cats })
            }
            list = when (b.str("TypeItem").orEmpty()) {
                "MostRate" -> list.sortedByDescending { it.average }
                "MenToWomen" -> list.sortedBy { !it.male }
                "WomenToMen" -> list.sortedBy { it.male }
                else -> list
            }
            val size = b.str("PageSize")?.toIntOrNull()
            if (size != null && size > 0) list = list.drop((b.str("PageIndex")?.toIntOrNull() ?: 0) * size).take(size)
            ok(list.map { consultantItem(it) })
        }
        get("/api/v1/Consultant/{id}", plain = true) { r ->
            json(200, profile(consultant(r.args[0].toLongOrNull() ?: throw Fail(422, "شناسه نامعتبر است")), r.u))
        }
        get("/consultantComments") { r ->
            val c = consultant(r.query["id"]?.toLongOrNull() ?: throw Fail(422, "شناسه نامعتبر است"))
            ok(c.comments.asReversed().map { mapOf("commentText" to it.text, "time" to it.regDate) })
        }
        post("/api/v1/Consultant/AddRate") { r ->
            val c = consultant(r.body.long("ConsultantKey"))
            val rate = r.body.long("Rate")?.toInt()
            if (rate == null || rate !in 1..5) throw Fail(422, "امتیاز باید بین ۱ تا ۵ باشد")
            c.ratings[r.u.phone] = rate
            ok(null, "Rate saved")
        }
        post("/api/v1/Consultant/AddComment") { r ->
            val c = consultant(r.body.long("ConsultantKey"))
            val text = r.body.str("Comment").orEmpty().trim()
            if (text.isEmpty()) throw Fail(422, "متن نظر خالی است")
            c.comments += Comment(text, r.u.fullName, r.u.avatar, stamp())
            ok(null, "Comment saved")
        }
        get("/lectureDetail") { r ->
            if (r.query["id"] != "1") throw Fail(404, "دوره یافت نشد")   // one lecture, id 1
            val c = consultants[0]
            ok(mapOf("name" to LECTURE_NAME, "producer" to c.fullName, "producerAvatar" to c.avatar, "category" to seedCategories[1],
                "price" to 90000L, "rate" to c.average, "image" to "files/lecture-1.png", "instaId" to "consultant.sara",
                "isBought" to false, "producerId" to c.id))
        }
    }

    // ---------------------------------------------------------------- orders and the bank page

    private fun ownOrder(r: Req) = orders.firstOrNull { it.id == r.args[0] && it.user == r.u } ?: throw Fail(404, "سفارش یافت نشد")

    private fun newPayment(u: User, amount: Long, order: Order?): Payment =
        Payment("P${next()}", u, amount, order).also { payments[it.id] = it }

    private fun bankUrl(p: Payment) = "$baseUrl/bank/pay/${p.id}"

    private fun addTransaction(u: User, amount: Long, typeKey: Int, typeName: String, description: String) {
        transactions += Transaction(next(), u, amount, typeKey, typeName, description, stamp())
    }

    private fun routeOrders() {
        post("/api/v1/Order/RegisterOrderProductSku") { r ->
            val key = r.body.long("ProductSkuPriceKey") ?: throw Fail(422, "محصولی انتخاب نشده است")
            val c = consultants.firstOrNull { c -> c.skus.any { it.id == key } } ?: throw Fail(404, "محصول یافت نشد")
            val sku = c.skus.first { it.id == key }
            val byWallet = r.body.bool("UseCredit") == true
            if (byWallet && r.u.wallet < sku.price) throw Fail(402, NOT_ENOUGH_CREDIT)
            val order = Order(next().toString(), r.u, c, sku, stamp())
            orders += order
            if (byWallet) {
                r.u.wallet -= sku.price
                order.paid = true
                addTransaction(r.u, sku.price, 3, ORDER_NAME, "${sku.title} - ${c.fullName}")
                ok(mapOf("OrderId" to order.id, "Url" to ""), "Order paid from the wallet")
            } else {
                ok(mapOf("OrderId" to order.id, "Url" to bankUrl(newPayment(r.u, sku.price, order))))
            }
        }
        get("/api/v1/Order/GetListOrder") { r ->
            ok(orders.filter { it.user == r.u && it.paid }.asReversed().map { o ->
                mapOf("OrderId" to o.id, "Avatar" to o.consultant.avatar, "Status" to (o.status == 1), "IsOnline" to o.consultant.online,
                    "UserName" to o.consultant.id.toString(), "OrderType" to o.orderType, "ConsultantName" to o.consultant.fullName,
                    "RegisterDate" to o.regDate, "RemainingTime" to o.remainingSeconds, "StatusOrder" to o.status)
            })
        }
        get("/api/v1/Order/ConfirmOrderByUser/{orderId}") { r ->
            val o = ownOrder(r)
            if (!o.paid) throw Fail(402, "سفارش پرداخت نشده است")
            if (o.status != 0) throw Fail(422, "این سفارش قبلا بسته شده است")
            o.status = 1
            ok(true, "Order confirmed")
        }
        get("/api/v1/Order/CancelOrder/{orderId}") { r ->
            val o = ownOrder(r)
            if (o.status != 0) throw Fail(422, "این سفارش قبلا بسته شده است")
            o.status = 2
            if (o.paid) {
                r.u.wallet += o.sku.price
                addTransaction(r.u, o.sku.price, 2, REFUND_NAME, "${o.sku.title} - ${o.consultant.fullName}")
            }
            ok(true, "Order cancelled")
        }
        get("/api/v1/Order/{orderId}") { r ->
            val o = ownOrder(r)
            ok(mapOf("OrderId" to o.id, "Price" to o.sku.price, "OrderType" to o.orderType, "UserName" to o.consultant.id.toString(),
                "RemainingTime" to o.remainingSeconds, "Consultant" to profile(o.consultant, r.u), "Status" to (o.status == 1),
                "ConsultantId" to o.consultant.id, "ProductSku" to o.sku.json()))
        }
        get("/bank/pay/{paymentId}", auth = false) { r ->
            val p = payments[r.args[0]]
            // Unlike a real bank gateway page, this page offers no way to pay; it only shows the
            // payment's amount and whether it is paid. A payment becomes paid only through
            // markPaid.
            val html = if (p == null) "<html><body><h1>پرداخت یافت نشد</h1></body></html>"
            else "<html><body><h1>پرداخت ${p.id}</h1><p>مبلغ: ${p.amount} تومان</p>" +
                "<p>وضعیت: ${if (p.paid) "پرداخت شده" else "پرداخت نشده"}</p></body></html>"
            Reply(if (p == null) 404 else 200, "text/html; charset=utf-8", html.toByteArray())
        }
    }

    // ---------------------------------------------------------------- wallet

    private fun routeWallet() {
        post("/api/v1/Credit/GetRemaining") { r -> ok(r.u.wallet) }
        post("/api/v1/Order/increaseCredit") { r ->
            val amount = r.body.long("Amount") ?: 0L
            if (amount <= 0) throw Fail(422, "مبلغ نامعتبر است")
            val p = newPayment(r.u, amount, null)
            ok(mapOf("OrderId" to p.id, "Url" to bankUrl(p)))
        }
        get("/api/v1/Credit/GetListCredit") { r ->
            ok(transactions.filter { it.user == r.u }.asReversed().map { t ->
                mapOf("id" to t.id, "Amount" to t.amount, "type" to (if (t.typeKey == 3) "Decrease" else "Increase"), "RegDate" to t.date,
                    "Description" to t.description, "CreditTypeKey" to t.typeKey, "CreditAssignTypeName" to t.typeName)
            })
        }
        get("/transactions") { r ->
            val page = r.query["page"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
            ok(mapOf("data" to transactions.filter { it.user == r.u }.asReversed().drop(page * PAGE).take(PAGE).map { t ->
                mapOf("id" to t.id, "cash" to t.amount.toString(), "type" to t.typeName, "date" to t.date)
            }, "page" to page))
        }
    }

    // ---------------------------------------------------------------- messages and files

    private fun ownChat(r: Req, key: String?) = chats.firstOrNull { it.key == key && it.user == r.u }

    private fun messageJson(m: Message, chat: Chat) = mapOf("senderType" to (if (m.fromUser) "User" else "Consultant"),
        "id" to m.id, "dateTime" to m.date, "type" to m.type,
        "SenderId" to (if (m.fromUser) chat.user.senderId else chat.consultant.senderId), "text" to m.text,
        "FileUrl" to m.fileUrl, "FilePdfUrl" to m.pdfUrl, "Title" to m.text, "Date" to m.date)

    /** Stores a Base64 data URI (or bare Base64) after checking it is a JPEG/PNG image or a PDF; returns its relative URL. */
    private fun storeDataUri(uri: String, stem: String, pdf: Boolean): String {
        val comma = uri.indexOf(',')
        val payload = if (uri.startsWith("data:") && comma > 0) uri.substring(comma + 1) else uri
        val bytes = try { Base64.getMimeDecoder().decode(payload) } catch (e: IllegalArgumentException) { throw Fail(422, "فایل نامعتبر است") }
        val kind = when {
            bytes.size > 4 && String(bytes, 0, 4, Charsets.ISO_8859_1) == "%PDF" -> "pdf"
            bytes.size > 2 && bytes[0] == 0x89.toByte() && bytes[1] == 'P'.code.toByte() -> "png"
            bytes.size > 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte() -> "jpg"
            else -> null
        }
        if (pdf && kind != "pdf") throw Fail(422, "فایل از نوع PDF نیست")
        if (!pdf && kind != "png" && kind != "jpg") throw Fail(422, "فایل تصویر JPEG یا PNG نیست")
        val name = "$stem.$kind"
        files[name] = StoredFile(bytes, when (kind) { "pdf" -> "application/pdf"; "png" -> "image/png"; else -> "image/jpeg" })
        return "files/$name"
    }

    private fun routeMessages() {
        get("/api/v1/Messages/GetAllMessages") { r ->
            ok(chats.filter { it.user == r.u && it.messages.isNotEmpty() }.sortedByDescending { it.messages.last().id }.map { chat ->
                val last = chat.messages.last()
                val preview = last.text ?: if (last.pdfUrl != null) "PDF" else PHOTO_NAME
                mapOf("FullName" to chat.consultant.fullName, "Avatar" to chat.consultant.avatar,
                    "Messages" to listOf(mapOf("id" to last.id, "Title" to preview, "Description" to "", "Date" to last.date)),
                    "SenderId" to chat.consultant.senderId, "ChatKey" to chat.key)
            })
        }
        get("/api/v1/Messages/GetMessages/{chatId}") { r ->
            val chat = ownChat(r, r.args[0]) ?: throw Fail(404, "گفتگو یافت نشد")
            ok(chat.messages.map { messageJson(it, chat) })
        }
        get("/messages") { r ->
            val page = r.query["page"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
            val chat = ownChat(r, r.query["id"])
            ok(mapOf("data" to chat?.messages.orEmpty().drop(page * PAGE).take(PAGE).map { messageJson(it, chat!!) }, "page" to page))
        }
        post("/api/v1/Messages") { r ->
            val b = r.body
            val sender = b.str("SenderId").orEmpty()
            val c = consultants.firstOrNull { sender.isNotEmpty() && it.senderId == sender }
                ?: consultants.firstOrNull { it.id == b.str("UserName")?.trim()?.toLongOrNull() }
                ?: throw Fail(404, "مشاور یافت نشد")
            val text = b.str("Title")?.takeIf { it.isNotBlank() } ?: b.str("Description")?.takeIf { it.isNotBlank() }
            val image = b.str("Base64Strting")?.takeIf { it.isNotBlank() }
            val pdf = b.str("PdfBase64Strting")?.takeIf { it.isNotBlank() }
            if (text == null && image == null && pdf == null) throw Fail(422, "پیام خالی است")
            val chat = chats.firstOrNull { it.user == r.u && it.consultant == c } ?: Chat("chat-${next()}", r.u, c).also { chats += it }
            val id = next()
            chat.messages += when {
                image != null -> Message(id, true, "Image", text, storeDataUri(image, "message-$id", pdf = false), null, stamp())
                pdf != null -> Message(id, true, "Pdf", text, null, storeDataUri(pdf, "message-$id", pdf = true), stamp())
                else -> Message(id, true, "Text", text, null, null, stamp())
            }
            ok(mapOf("ChatId" to chat.key, "SenderId" to c.senderId), "Message sent")
        }
    }

    private fun routeFiles() {
        get("/files/{name}", auth = false) { r ->
            val f = files[r.args[0]] ?: throw Fail(404, "فایل یافت نشد")
            Reply(200, f.contentType, f.bytes)
        }
    }

    private companion object {
        const val ACCESS_TOKEN_SECONDS = 600L
        const val CODE_MILLIS = 120_000L
        const val PAGE = 20
        val COLORS = listOf(0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D)
        const val NOT_ENOUGH_CREDIT = "\u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u06cc\u0641 \u067e\u0648\u0644 \u06a9\u0627\u0641\u06cc \u0646\u06cc\u0633\u062a"  // wallet balance is not enough
        const val INCREASE_NAME = "\u0627\u0641\u0632\u0627\u06cc\u0634 \u0627\u0639\u062a\u0628\u0627\u0631"   // credit increase
        const val ORDER_NAME = "\u062e\u0631\u06cc\u062f \u0645\u0634\u0627\u0648\u0631\u0647"                  // consultation purchase
        const val REFUND_NAME = "\u0628\u0627\u0632\u06af\u0634\u062a \u0648\u062c\u0647"                       // refund
        const val PHOTO_NAME = "\u062a\u0635\u0648\u06cc\u0631"                                                 // photo
        const val LECTURE_NAME = "\u0645\u0647\u0627\u0631\u062a\u200c\u0647\u0627\u06cc \u0627\u0631\u062a\u0628\u0627\u0637\u06cc"  // communication skills
    }
}
