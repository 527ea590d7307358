/*
 * Renders the section headers of a paper. Each header is numbered by its position and shows the
 * per-question score, question count and total score. The standard instructions for the section's
 * question type follow it.
 */
package app.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.TopicInfo

class TopicAdapter(data: MutableList<TopicInfo>?) :BaseQuickImproAdapter<TopicInfo,BaseViewHolder>(R.layout.topic_title_item,data){
    override fun convert(holder: BaseViewHolder, item: TopicInfo) {
        // layoutPosition is zero-based, so the first header reads "1、".
        val position = holder.layoutPosition
        val content:String?
        val repairName = item.type_name
        holder.setText(R.id.tv_topic_title, "${position+1}、$repairName（每题${item.one_score}分，共${item.topic_num}题，共${item.total_score}分）")
        // An unknown type name returns early and leaves tv_descript unchanged.
        when(repairName) {
            "判断题"-> content = "判断下列各项叙述是否正确，对的请选\u201C正确\u201D，错的请选\u201C错误\u201D，错选和不选均不得分。"
            "单选题"-> content = "下列每小题的四个选型中，只有一项是最符合题意的正确答案，\n多选、错选或不选均不得分。"
            "多选题"-> content = "下列每小题的备选答案中，有两个或两个以上符合题意的正确 答案，至少有1个错项，多选、错选均不得分；少选，所选的每 个选项得0.5分。"
            "问答题"-> content = "请认真阅读题目材料，查看问题详细要求，依据案例分析进行综合作答。作答后请根据参考答案和解析酌情给分，不答不得分。.5分。"
            else ->return
        }
        holder.setText(R.id.tv_descript,content)
    }
}
