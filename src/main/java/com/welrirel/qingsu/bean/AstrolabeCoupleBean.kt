/*
 * Models the compatibility result for two people. The BaseBean subclass carries a score,
 * descriptive texts, a list of name/value chart rows and a list of detailed pairing entries. Every
 * field is a nullable string or list that starts as null, so code reading it must guard each
 * access. The nested beans mirror the data shape in the comments field for field.
 */
package com.welrirel.qingsu.bean

class AstrolabeCoupleBean : BaseBean() {

    /**
     * data : {"score":"74分","user_str":"水瓶和双子","tacit_degree":"水瓶男和双子女的默契度高达68%","tacit_desc":"这是一种平等又脑洞大开的组合，双方能有机会共同进步，水瓶走途广泛，重视精神层面的成就，而双子女善于社交，情绪乐观稳定，双方旺感情运势，所以家庭幸福观较深的双子女，能让水瓶男的心得到安宁，进而天马行空的踏步行走，获取最大的成就。而如果不能给对方应有的尊重的话，就可能失衡的关系，破坏了幸福家庭的征兆。","astrolabe_list":[{"name":"日","value":"水瓶/双子"},{"name":"星座","value":"同星座"},{"name":"元素","value":"火/风元素"},{"name":"四轴","value":"固定宫/变动宫"},{"name":"火星","value":"双子座"},{"name":"木星","value":"双子座"},{"name":"星盘形状","value":"广阔型"}],"details":[{"action":"男命出现在女命的第5宫","title":"恋爱福星","from":"土星在女命的第5宫","to":"土星在男命的第1宫","from_astro_value":"双子座","to_astro_value":"摩羯座","from_value":"敏捷紧张","to_value":"实际焦虑","from_content":"因这个星座的美妙位置，感情丰富、幻想力极强的X，自己那几近于天真的率真性格，对异性的追求绝不会经常性的退却。追求的行动和勇气都是很强大的","to_content":"因为上升为摩羯座的X有这种星座的特征，即使没有表现在外面，心里也一定会想去恋爱的","from_astro":"火星","to_astro":"天秤座","content":"对于一个感性爱恋很多、稍有点温热的爱，就能唤起浮动的信赖感。但如果再碰到现实问题，他又会很快转为理智和冷酷的态度，拒绝对方的好意。"}]}
     */

    var data: DataBean? = null

    /**
     * Each string here is display text: in the sample, score already carries its unit suffix
     * ("74分") and tacit_degree embeds a percentage inside a sentence, so neither is a bare number.
     */
    class DataBean {
        /**
         * score : 74分
         * user_str : 水瓶和双子
         * tacit_degree : 水瓶男和双子女的默契度高达68%
         * tacit_desc : 这是一种平等又脑洞大开的组合，双方能有机会共同进步，水瓶走途广泛，重视精神层面的成就，而双子女善于社交，情绪乐观稳定，双方旺感情运势，所以家庭幸福观较深的双子女，能让水瓶男的心得到安宁，进而天马行空的踏步行走，获取最大的成就。而如果不能给对方应有的尊重的话，就可能失衡的关系，破坏了幸福家庭的征兆。
         * astrolabe_list : [{"name":"日","value":"水瓶/双子"},{"name":"星座","value":"同星座"},{"name":"元素","value":"火/风元素"},{"name":"四轴","value":"固定宫/变动宫"},{"name":"火星","value":"双子座"},{"name":"木星","value":"双子座"},{"name":"星盘形状","value":"广阔型"}]
         * details : [{"action":"男命出现在女命的第5宫","title":"恋爱福星","from":"土星在女命的第5宫","to":"土星在男命的第1宫","from_astro_value":"双子座","to_astro_value":"摩羯座","from_value":"敏捷紧张","to_value":"实际焦虑","from_content":"因这个星座的美妙位置，感情丰富、幻想力极强的X，自己那几近于天真的率真性格，对异性的追求绝不会经常性的退却。追求的行动和勇气都是很强大的","to_content":"因为上升为摩羯座的X有这种星座的特征，即使没有表现在外面，心里也一定会想去恋爱的","from_astro":"火星","to_astro":"天秤座","content":"对于一个感性爱恋很多、稍有点温热的爱，就能唤起浮动的信赖感。但如果再碰到现实问题，他又会很快转为理智和冷酷的态度，拒绝对方的好意。"}]
         */

        var score: String? = null
        var user_str: String? = null
        var tacit_degree: String? = null
        var tacit_desc: String? = null
        /**
         * Rows are plain name/value pairs kept in list order. In the sample, the values for both
         * people can share one string split by a slash, as in 火/风元素.
         */
        var astrolabe_list: ArrayList<AstrolabeListBean>? = null
        /**
         * This is declared as a mutable ArrayList, unlike the read-only List used in the
         * record-list bean, so holders can add or remove entries in place.
         */
        var details: ArrayList<DetailsBean>? = null

        class AstrolabeListBean {
            /**
             * name : 日
             * value : 水瓶/双子
             */

            var name: String? = null
            var value: String? = null
        }

        /**
         * Describes one pairing from two sides. The from and to fields each give a position text,
         * a sign value, a keyword and a paragraph, while title, action and content describe the
         * pairing as a whole.
         */
        class DetailsBean {
            /**
             * action : 男命出现在女命的第5宫
             * title : 恋爱福星
             * from : 土星在女命的第5宫
             * to : 土星在男命的第1宫
             * from_astro_value : 双子座
             * to_astro_value : 摩羯座
             * from_value : 敏捷紧张
             * to_value : 实际焦虑
             * from_content : 因这个星座的美妙位置，感情丰富、幻想力极强的X，自己那几近于天真的率真性格，对异性的追求绝不会经常性的退却。追求的行动和勇气都是很强大的
             * to_content : 因为上升为摩羯座的X有这种星座的特征，即使没有表现在外面，心里也一定会想去恋爱的
             * from_astro : 火星
             * to_astro : 天秤座
             * content : 对于一个感性爱恋很多、稍有点温热的爱，就能唤起浮动的信赖感。但如果再碰到现实问题，他又会很快转为理智和冷酷的态度，拒绝对方的好意。
             */

            var action: String? = null
            var title: String? = null
            /**
             * from and to are not reserved words in Kotlin, so these property names can match the
             * data keys directly without backticks.
             */
            var from: String? = null
            var to: String? = null
            var from_astro_value: String? = null
            var to_astro_value: String? = null
            var from_value: String? = null
            var to_value: String? = null
            var from_content: String? = null
            var to_content: String? = null
            var from_astro: String? = null
            var to_astro: String? = null
            var content: String? = null
        }
    }
}
