/*
 * Displays a code item by handing its code text and language together to the root view in one
 * call.
 */
package app.list.holder

import app.listitem.ListItem.CodeSyntaxListItem
import app.ui.binding5.CodeSyntaxBinding

class CodeSyntaxViewHolder(val binding: CodeSyntaxBinding) :
    BaseItemViewHolder<CodeSyntaxListItem>(binding.root) {

    override fun bind(item: CodeSyntaxListItem) {
        binding.root.setCode(item.code, item.language)
    }
}
