/*
 * Holds one astrolabe result. A BaseBean subclass carries an optional DataBean, which groups an
 * astrolabe value-name pair, an element with its percentage strings, a user string and a list of
 * planets. Every field is a nullable var that starts as null, so an empty instance is valid and
 * callers must null-check each level.
 */
package com.welrirel.qingsu.bean

class AstrolabeSingleBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        /**
         * The string includes the nested beans through their own toString overrides, so printing a
         * DataBean shows the whole tree.
         */
        override fun toString(): String =
            "DataBean(astrolabe=$astrolabe, element=$element, user_str=$user_str, planet=$planet)"

        var astrolabe: AstrolabeBean? = null
        var element: ElementBean? = null
        var user_str: String? = null
        var planet: List<PlanetBean>? = null
        class AstrolabeBean {
            override fun toString(): String =
                "AstrolabeBean(value=$value, name=$name)"

            var value: String? = null
            var name: String? = null
        }

        class ElementBean {
            override fun toString(): String =
                "ElementBean(element_name=$element_name, content=$content, percentage=$percentage)"

            var element_name: String? = null
            var content: String? = null
            var percentage: List<String>? = null
        }

        class PlanetBean {
            override fun toString(): String =
                "PlanetBean(value=$value, name=$name, astro=$astro, content=$content, title=$title, astro_name=$astro_name, desc=$desc)"

            var value: String? = null
            var name: String? = null
            var astro: String? = null
            var content: String? = null
            var title: String? = null
            var astro_name: String? = null
            var desc: String? = null
        }

    }
}
