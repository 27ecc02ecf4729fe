/*
 * Holds an astrolabe response: a state with a code and message, and a data block with planet,
 * house and phase lists. Every field has a non-null default except user_str. PlanetData is
 * Comparable, so sorting planet_data orders entries by kind, then house, then sign, then degree,
 * then fraction.
 */
package com.pritevo.tarottalent.bean

class GetAstrolabeDataBeanResp {
    var state: StateBean = StateBean()
    var data: DataBean = DataBean()

    class StateBean {
        var code: Int = 0
        var msg: String = ""
    }

    class DataBean {
        var user_str: String? = null
        var planet_data: MutableList<PlanetData> = mutableListOf<PlanetData>()
        var house_data: MutableList<HouseData> = mutableListOf<HouseData>()
        var phase_data: MutableList<PhaseData> = mutableListOf<PhaseData>()

        /**
         * A later field is compared only when all earlier fields are equal, and each difference is
         * returned as is, so the order is ascending.
         */
        class PlanetData : Comparable<PlanetData> {
            var kind: Int = 0
            var key: String = ""
            var house: Int = 0
            var value: String = ""
            var degree: Int = 0
            var fraction: Int = 0

            //星座顺序: 摩羯座 > 水瓶座 > 双鱼座 > 白羊座 > 金牛座 > 双子座 > 巨蟹座 > 狮子座 > 处女座 > 天秤座 > 天蝎座 > 射手座
            private val constellationMap = object : HashMap<String, Int>() {
                // Each PlanetData instance builds its own copy of this map. The keys are single
                // characters, and value is looked up here unchanged.
                init {
                    put("羯", 0)
                    put("瓶", 1)
                    put("鱼", 2)
                    put("羊", 3)
                    put("牛", 4)
                    put("双", 5)
                    put("蟹", 6)
                    put("狮", 7)
                    put("处", 8)
                    put("秤", 9)
                    put("蝎", 10)
                    put("射", 11)
                }
            }

            override fun compareTo(other: PlanetData): Int {
                var kind_sub = kind - other.kind
                if (kind_sub == 0) { //类型相同
                    var house_sub = house - other.house
                    if (house_sub == 0) { //宫位相同
                        // Both values must be among the twelve keys above, or the lookup returns
                        // null and the Int cast throws.
                        if (value != other.value) { //星座不同
                            // With equal kind and house, 羊 maps to 3 and 牛 to 4, so the result is
                            // -1 and 羊 sorts first.
                            return constellationMap[value] as Int - constellationMap[other.value] as Int
                        }
                        // With the same sign, degree 12 against 15 returns -3. Fraction decides
                        // only at equal degrees, and fully equal entries return 0.
                        var degree_sub = degree - other.degree
                        if (degree_sub == 0) { //度数相同
                            var fraction_sub = fraction - other.fraction
                            return fraction_sub
                        }
                        return degree_sub
                    }
                    return house_sub
                }
                return kind_sub
            }
        }

        class HouseData {
            var value: String = ""
            var degree: Int = 0
            var fraction: Int = 0
        }

        class PhaseData {
            var from: String = ""
            var to: String = ""
            var action: Int = 0
        }
    }
}
