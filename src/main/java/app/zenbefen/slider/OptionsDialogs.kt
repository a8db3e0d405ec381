/*
 * Shows a list of OptionItem rows in an alert dialog. The items travel as a Parcelable array in
 * the arguments. onCreateDialog drops hidden items, draws the rest through a two-line
 * ArrayAdapter, and uses either the builder's own list or, when a message id is set, a custom
 * layout with the message above a ListView. A pick reports the option's id with the fragment's tag
 * to the listener that is looked up at click time. onDismiss then reports the closing.
 * OptionItem.Builder gathers the fields until build() makes the item, and the companion's
 * factories all forward to two create overloads.
 */
package app.zenbefen.slider

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.os.bundleOf
import cc.zenbefen.theme.material.IconFontHelper
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.parcelize.Parcelize

/**
 * A titled list of options, with an optional message above it. The id of the picked option goes,
 * with the dialog's tag, to the parent fragment, or else the activity, when it is an
 * [OptionListener]; closing the dialog tells a [DismissListener] the same way.
 */
class OptionsDialogs : BaseDialogFragment() {

    interface OptionListener {
        fun onOptionSelected(tag: String?, id: Int)
    }

    interface DismissListener {
        fun onOptionsDismissed(tag: String?)
    }

    /**
     * One option: its id, title, optional description and icon (an icon-font string resource),
     * the type it was created with, its style (the colour index of the icon; [STYLE_WARNING] also
     * draws the title in the theme's error colour), its span and colour.
     */
    @Parcelize
    class OptionItem(
        val type: Int,
        val id: Int,
        val titleResId: Int,
        val title: String?,
        val descriptionResId: Int,
        val description: String?,
        val iconResId: Int,
        val style: Int,
        val span: Int,
        val colorResId: Int,
        val visible: Boolean = true
    ) : Parcelable {

        /**
         * Literal text wins over the string id; the result is null when neither is set.
         */
        fun getTitle(context: Context): CharSequence? =
            title ?: if (titleResId != 0) context.getString(titleResId) else null

        fun getDescription(context: Context): CharSequence? =
            description ?: if (descriptionResId != 0) context.getString(descriptionResId) else null

        /**
         * Defaults are a span of 1, visible, and 0 or null for everything else. The type is fixed
         * when the builder is made, while setId can still change the id.
         */
        class Builder(private val type: Int, private var id: Int) {
            private var titleResId = 0
            private var title: String? = null
            private var descriptionResId = 0
            private var description: String? = null
            private var iconResId = 0
            private var style = 0
            private var span = 1
            private var colorResId = 0

            fun setId(id: Int) = apply { this.id = id }

            fun setTitle(titleResId: Int) = apply { this.titleResId = titleResId }

            fun setTitle(title: String?) = apply { this.title = title }

            fun title(titleResId: Int) = setTitle(titleResId)

            fun title(title: String?) = setTitle(title)

            fun withTitle(titleResId: Int) = setTitle(titleResId)

            fun setText(title: String?) = setTitle(title)

            fun setDescription(descriptionResId: Int) = apply { this.descriptionResId = descriptionResId }

            fun setDescription(description: String?) = apply { this.description = description }

            fun description(descriptionResId: Int) = setDescription(descriptionResId)

            fun subtitle(descriptionResId: Int) = setDescription(descriptionResId)

            fun icon(iconResId: Int) = apply { this.iconResId = iconResId }

            fun setStyle(style: Int) = apply { this.style = style }

            fun style(style: Int) = setStyle(style)

            /**
             * Sets the style; the item's type stays the one passed when the builder was made.
             */
            fun type(style: Int) = setStyle(style)

            fun span(span: Int) = apply { this.span = span }

            fun color(colorResId: Int) = apply { this.colorResId = colorResId }

            /** A hidden option is left out of the list. */
            fun visible(visible: Boolean) = apply { this.visible = visible }

            /**
             * It is declared below its setter, but it is initialized when the builder is
             * constructed, before any setter can run.
             */
            private var visible = true

            fun build() = OptionItem(
                type, id, titleResId, title, descriptionResId, description, iconResId, style, span, colorResId, visible
            )
        }

        /** OptionItem.builder.create(type, id) */
        object Factory {
            fun create(type: Int, id: Int) = Builder(type, id)
        }

        companion object {
            @JvmStatic
            val builder = Factory

            /**
             * The single-id builders use type 0.
             */
            @JvmStatic
            fun create(id: Int) = Builder(0, id)

            @JvmStatic
            fun create(type: Int, id: Int) = Builder(type, id)

            @JvmStatic
            fun withId(type: Int, id: Int) = Builder(type, id)

            @JvmStatic
            fun item(type: Int, id: Int) = Builder(type, id)

            @JvmStatic
            fun builder(id: Int) = Builder(0, id)

            @JvmStatic
            fun builder(type: Int, id: Int) = Builder(type, id)
        }
    }

    /**
     * The listener is resolved on each use, with the parent fragment checked before the activity,
     * so a recreated host is found.
     */
    private val optionListener: OptionListener?
        get() = parentFragment as? OptionListener ?: activity as? OptionListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val context = requireContext()
        // Each array element is cast to OptionItem. Filtering out hidden items makes the list
        // positions match the indexes of items, which both click paths rely on. A missing array
        // gives an empty list.
        val items = args.getParcelableArray(KEY_ITEMS)?.map { it as OptionItem }?.filter { it.visible } ?: emptyList()
        // The theme's colorError is used, with Color.RED when the attribute doesn't resolve.
        val errorColor = MaterialColors.getColor(context, com.google.android.material.R.attr.colorError, Color.RED)
        val adapter = object : ArrayAdapter<OptionItem>(context, android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // super.getView fills text1 with the item's toString(); the lines below overwrite
                // it with the real title.
                val view = super.getView(position, convertView, parent)
                val item = items[position]
                val titleView = view.findViewById<TextView>(android.R.id.text1)!!
                val descriptionView = view.findViewById<TextView>(android.R.id.text2)!!
                titleView.text = item.getTitle(context)
                if (item.style == STYLE_WARNING) {
                    titleView.setTextColor(errorColor)
                }
                // An icon is added only for a non-zero icon resource, coloured by the item's style
                // value.
                if (item.iconResId != 0) {
                    IconFontHelper.setStartIconColored(titleView, item.iconResId, item.style)
                }
                val description = item.getDescription(context)
                descriptionView.text = description
                // Without a description the second line is removed, so a single-line option leaves
                // no empty gap.
                descriptionView.visibility = if (description == null) View.GONE else View.VISIBLE
                return view
            }
        }
        val builder = MaterialAlertDialogBuilder(context)
        val title = args.getCharSequence(KEY_TITLE)
        val titleResId = args.getInt(KEY_TITLE_ID)
        // create(title, items) stores no title id, so here getInt returns 0 and only the text is
        // used.
        if (title != null) {
            builder.setTitle(title)
        } else if (titleResId != 0) {
            builder.setTitle(titleResId)
        }
        val messageResId = args.getInt(KEY_MESSAGE_ID)
        // A message id of 0, or one never stored, selects the builder's own list.
        if (messageResId == 0) {
            // The alert dialog dismisses itself after a list click, so no dismiss() call is needed
            // on this path.
            builder.setAdapter(adapter) { _, which -> optionListener?.onOptionSelected(tag, items[which].id) }
        } else {
            // An alert dialog shows either a message or a list: the message goes above a list view.
            val content = android.widget.LinearLayout(context).apply { orientation = android.widget.LinearLayout.VERTICAL }
            // 24 dp in pixels: at a density of 2.0 this gives 48 px at the sides and 16 px above
            // and below.
            val padding = (24 * resources.displayMetrics.density).toInt()
            content.addView(TextView(context).apply {
                setText(messageResId)
                setPadding(padding, padding / 3, padding, padding / 3)
            })
            val list = android.widget.ListView(context)
            list.adapter = adapter
            // This ListView is not the dialog's own list, so it must close the dialog itself after
            // reporting the pick.
            list.setOnItemClickListener { _, _, which, _ ->
                optionListener?.onOptionSelected(tag, items[which].id)
                dismiss()
            }
            content.addView(list)
            builder.setView(content)
        }
        return builder.create()
    }

    /**
     * This runs after every close, including one that follows a pick. On both click paths the
     * DismissListener hears after onOptionSelected.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? DismissListener ?: activity as? DismissListener)?.onOptionsDismissed(tag)
    }

    /** OptionsDialogs.builder.create(titleResId, items...) */
    object Factory {
        /**
         * The varargs are packed into an array for the companion's create, which has no message
         * (id 0).
         */
        fun create(titleResId: Int, vararg optionItems: OptionItem) = create(titleResId, arrayOf(*optionItems))
    }

    companion object {
        /**
         * An item whose style equals this value gets its title drawn in the error colour.
         */
        const val STYLE_WARNING = 4

        private const val KEY_TITLE = "title"
        private const val KEY_TITLE_ID = "titleId"
        private const val KEY_MESSAGE_ID = "messageId"
        private const val KEY_ITEMS = "items"

        @JvmStatic
        val builder = Factory

        @JvmStatic
        @JvmOverloads
        fun create(titleResId: Int, optionItems: Array<OptionItem>, messageResId: Int = 0): OptionsDialogs =
            OptionsDialogs().apply {
                // A message id of 0 is still stored, and it means "no message" when the dialog is
                // built.
                arguments = bundleOf(KEY_TITLE_ID to titleResId, KEY_MESSAGE_ID to messageResId, KEY_ITEMS to optionItems)
            }

        @JvmStatic
        fun create(title: CharSequence?, optionItems: Array<OptionItem>): OptionsDialogs = OptionsDialogs().apply {
            // No title id or message id is stored, so the dialog shows the text title and the
            // plain list.
            arguments = bundleOf(KEY_TITLE to title, KEY_ITEMS to optionItems)
        }

        /** A title, a message above the list, and the options. */
        @JvmStatic
        fun create(titleResId: Int, messageResId: Int, optionItems: Array<OptionItem>): OptionsDialogs =
            create(titleResId, optionItems, messageResId)

        @JvmStatic
        fun build(titleResId: Int, vararg optionItems: OptionItem) = create(titleResId, arrayOf(*optionItems))

        @JvmStatic
        fun getBuilder(titleResId: Int, optionItems: Array<OptionItem>) = create(titleResId, optionItems)

        @JvmStatic
        fun setTitleAndItems(titleResId: Int, optionItems: Array<OptionItem>) = create(titleResId, optionItems)

        /**
         * Varargs form of create(title, items).
         */
        @JvmStatic
        fun newInstance(title: CharSequence?, vararg optionItems: OptionItem) = create(title, arrayOf(*optionItems))

        /**
         * Varargs form, with a message above the list.
         */
        @JvmStatic
        fun newInstance(titleResId: Int, messageResId: Int, vararg optionItems: OptionItem) =
            create(titleResId, arrayOf(*optionItems), messageResId)
    }
}
