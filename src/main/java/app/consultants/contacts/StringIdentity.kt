package app.consultants.contacts

object StringIdentity : ((String) -> String) {
    /**
     * Mapper for request that returns the upload response string unchanged.
     */
    override fun invoke(it: String) = it
}
