package app.consultants.contacts

object StringIdentity : ((String) -> String) {
    /**
     * Mapper for requestData that returns the upload response string unchanged.
     */
    override fun invoke(it: String) = it
}
