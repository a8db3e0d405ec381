/*
 * Shows a screen where the user types a required product name and sends a create-product request
 * to the server for the current organization. onCreateView inflates the binding, which later steps
 * reach through the nullable field until onDestroyView clears it. onViewCreated turns the title
 * into a prompt that links the server host and registers a listener for the server's reply. A
 * click validates the input, builds the product through the injected catalog and passes a
 * CreateProductAction to handleServerAction. A ProductResponse with a body hands the new product's
 * id to the host activity, and one without a body opens an error dialog.
 */
package hilt.widget

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import cc.zenbefen.theme.material.applyBottomInsetsToViews
import cc.zenbefen.theme.material.setupCloseNavigation
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.protocol.action.organization.product.CreateProductAction
import com.zenbefen.android.model.protocol.response.organization.product.ProductResponse
import weltera.factory.ProductCatalog
import javax.inject.Inject
import app.util.ResponseMessages
import app.util.TextStyler
import app.ids.ResourceIds
import app.binding4.TextInputAppBarBinding
import app.ui.layout.LayoutStrategy
import app.ui.layout.TransitionPercentWidthListener
import app.ui.layout.getZenbefenApp
import app.ui.layout.handleServerAction
import app.ui.layout.addServerListener
import app.zenbefen.slider.DialogHelper

class ProductCreateFragment : InjectedWidget() {

    @Inject
    lateinit var productFactory: ProductCatalog

    @Inject
    lateinit var serverData: ServerData

    private var binding: TextInputAppBarBinding? = null

    override fun createOrientationHelper(): LayoutStrategy {
        // The non-null assertion means this may only be called while the view exists, between
        // onCreateView and onDestroyView; at any other time it throws.
        val binding = binding!!
        return TransitionPercentWidthListener(binding.content)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TextInputAppBarBinding.inflate(inflater, container, false)
        val binding = binding!!

        // Bottom insets go to both the app bar and the content; requestApplyInsets in
        // onViewCreated makes sure they are dispatched for this new view.
        binding.root.applyBottomInsetsToViews(binding.appBar, binding.content)

        binding.toolbar.setupCloseNavigation(this, binding.textInput)
        binding.textInput.setRequired(true)
        binding.button.setOnClickListener { onCreateClick(it) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are detached before the binding is dropped so the destroyed views no longer
        // call back into this fragment.
        binding?.run {
            toolbar.setNavigationOnClickListener(null)
            button.setOnClickListener(null)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        val host = serverData.host
        // The prompt is built only for a non-empty host; otherwise the title keeps whatever text
        // the layout gives it.
        if (!TextUtils.isEmpty(host)) {
            val resources = resources
            val hint = resources.getString(ResourceIds.productCreatePrompt, host)
            val spannable = SpannableStringBuilder(hint)
            // indexOf finds the first occurrence of the host in the formatted prompt; for a host
            // of 11 characters found at index 10 the link spans 10 to 21, and if the host is
            // absent (-1) the prompt shows without a link.
            val idx = hint.indexOf(host)
            if (idx >= 0) {
                spannable.setSpan(TextStyler.UrlSpan("https://$host"), idx, idx + host.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            this.binding?.title?.run {
                text = spannable
                setLinksClickable(true)
                // Without LinkMovementMethod, taps on the URL span would not be delivered to it.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        addServerListener(112) {
            // Only ProductResponse replies are handled here; any other response reaching this
            // listener is ignored.
            if (it is ProductResponse) {
                val product = it.objectBody
                // If the host activity is not a WidgetPositionInjector, a successful reply has no
                // visible effect.
                if (product != null) {
                    (activity as? WidgetPositionInjector)?.setPosition(product.id)
                } else {
                    DialogHelper.createErrorDialog(ResponseMessages.getFragmentMessage(this, it))
                        .show(childFragmentManager, "error")
                }
            }
        }
    }

    private fun onCreateClick(view: View) {
        val errorCode = binding?.textInput?.validate()
        // A null error code means the name passed validation; when validation fails, nothing is
        // sent.
        if (errorCode == null) {
            // The organization name is empty when no organization is loaded.
            val name = binding?.textInput?.text?.toString() ?: ""
            // A missing organization yields an empty name rather than stopping the request.
            val organizationName = getZenbefenApp().accountRepository.organization?.name ?: ""
            val product = productFactory.getProduct(name, organizationName)

            val orgId = getZenbefenApp().accountRepository.getOrganizationId()
            handleServerAction(CreateProductAction(orgId, product))
        }
    }

}
