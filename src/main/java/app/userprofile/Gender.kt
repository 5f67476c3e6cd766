package app.userprofile

/**
 * value matches the ids GenderDialog gives its radio buttons: 1 male, 2 female.
 */
enum class Gender(val value: Int) {
    MAN(1),
    WOMAN(2);
}
