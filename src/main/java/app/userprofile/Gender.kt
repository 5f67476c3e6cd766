package app.userprofile

/**
 * x matches the ids GenderDialog gives its radio buttons: 1 male, 2 female.
 */
enum class Gender(val x: Int) {
    MAN(1),
    WOMAN(2);
}
