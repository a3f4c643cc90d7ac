package jp.valnerio.manager

import jp.valnerio.entities.coordination.ContentInfo

/**
 * Told when the server reports a conditional content's condition as met
 * (BbManager.conditionalContentDelegate).
 */
interface IBbManagerConditionalContent {
    fun didConditionalContentSatisfied(contents: List<ContentInfo>)
}
