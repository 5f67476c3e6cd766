package app.model

/**
 * Defaults let subclasses build with no arguments: id 0, classType "LECTURE".
 */
abstract class BaseItem(
        /**
         * Item identifier
         */
        var id:Int =0,
        /**
         * Items classType
         */
        var classType:String = "LECTURE"
)
