/*
 * Models the card response looked up by order. The BaseBean subclass wraps a DataBean whose
 * card_info list holds card entries, and each entry has the same three strings as the single-card
 * response.
 */
package com.welrirel.qingsu.bean

class AskCardsBeanByOrderId : BaseBean() {


    /**
     * data : {"card_info":[{"card_str":"生命原力","card_des":"生命能量是灵魂的能量，是我们与大地不可分割的重要部分，拥有着活力，给予你生命的支撑。当你拥有实现这一切的精神力量和行动力量时，你就能激励自我同时激励他人。解读这张牌的潜在意义 ，往往能使你的生命能量焕发出别样的光彩，带着这种获得的能量，你可以拥有更福运与机遇。","card_text":"很好，你偶尔发挥了自己的“力量”。先将心底的负能量驱赶，你的气场将会变得更加强大。我建议你可以采取行动。"},{"card_str":"星光","card_des":"“星光”牌阵为我们展现了星象学里的九大星座所拥有的能量（包含太阳、月亮及4颗行星的能量），这九大星座可以说是我们命运的“能量守护神”。无论是好像薄纱一样笼罩着你的“隐形姐夫”、处世格言的大天使、生活指路明灯的启明星、生命中悄无声息的暗中帮手、命运星座的秘密花园、不能视如草芥的家庭宝藏、积极前进的未来、需要避免的未来、还是星光指引下的最终结局，只要你抽到了这张牌，就是同这九大星光、命运星座的共鸣！","card_text":"星座指引：水瓶座的人，会多接触与群体的相关的权益，也许是福利待遇"},{"card_str":"理性直觉","card_des":"在你摸到这张牌面的瞬间，表面上你抽到的是一张理智与决策的牌，而潜意识里，却是一张直觉与灵感混合的牌面。冷静而公正的处理问题，往往会有意料之外的收获。","card_text":"你被鼓励在当前争端中运用冷静的头脑，进行审查和分析。如果在类似情况下之前经历过类似的情况，那么可以回忆一下当时的动机和原因。任何先前赚的经验都可用于指导你，如果你不能看到完全成熟的解决方案，那么可以使用你的直觉来指引你,那是一个值得信赖的指南针，并在你困惑不解的时候，为你点亮一把灯。"}]}
     */

    var data: DataBean? = null

    class DataBean {
        /**
         * This starts as null and stays null unless it is assigned, so callers must handle both
         * null and an empty list before they read any entry.
         */
        var card_info: List<CardInfoBean>? = null

        class CardInfoBean {
            /**
             * card_str : 生命原力
             * card_des : 生命能量是灵魂的能量，是我们与大地不可分割的重要部分，拥有着活力，给予你生命的支撑。当你拥有实现这一切的精神力量和行动力量时，你就能激励自我同时激励他人。解读这张牌的潜在意义 ，往往能使你的生命能量焕发出别样的光彩，带着这种获得的能量，你可以拥有更福运与机遇。
             * card_text : 很好，你偶尔发挥了自己的“力量”。先将心底的负能量驱赶，你的气场将会变得更加强大。我建议你可以采取行动。
             */

            var card_str: String? = null
            var card_des: String? = null
            var card_text: String? = null

            /**
             * Prints all three fields by name, where the default Object string would show only the
             * class and hash. The descriptions can make the output very long.
             */
            override fun toString(): String {
                return "CardInfoBean(card_str=$card_str, card_des=$card_des, card_text=$card_text)"
            }

        }
    }
}
