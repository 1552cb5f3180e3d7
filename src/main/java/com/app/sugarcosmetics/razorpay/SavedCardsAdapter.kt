/*
 * Binds saved payment methods to rows that show a network logo and the last four digits, and
 * routes taps on those rows. A continue-button tap must pass the row's validator before it reaches
 * the click listener given at construction. A delete tap goes to the activity, as
 * OnMethodSelectedListener, together with that row's method. Each button carries its method under
 * a keyed tag, and the continue button also carries its view holder, so onClick recovers both
 * without looking up a position.
 */
package com.app.sugarcosmetics.razorpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.AdapterAvailableBinding
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.razorpay.Razorpay

class SavedCardsAdapter(
    private val clickListener: View.OnClickListener?,
    razorpay: Razorpay?,
    cards: java.util.ArrayList<ChildrensForMethods>?,
    private var razorPayActivityNew: RazorPayActivityNew,
    private var paymentScreenViewmodel: PaymentViewModel
) :
    RecyclerView.Adapter<SavedCardViewHolder>(), View.OnClickListener {
    /**
     * The setter is private, so the list can only be replaced inside the adapter; a null list
     * counts as zero items.
     */
    var cards: java.util.ArrayList<ChildrensForMethods>? = cards
        private set
    /**
     * The activity passed as razorPayActivityNew also receives delete taps, so it must implement
     * OnMethodSelectedListener.
     */
    private var listener: OnMethodSelectedListener? = razorPayActivityNew;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedCardViewHolder {
        val binding =
            AdapterAvailableBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        val holder = SavedCardViewHolder(binding)
        // The validator is built once per holder from its binding, so a recycled row reuses the
        // same instance for whichever method it shows next.
        holder.validator = Validator(holder.adapterAvailableBinding)
        return holder
    }

    override fun onBindViewHolder(holder: SavedCardViewHolder, position: Int) {
        // getItemCount keeps position below the list size; the network name is lowercased below,
        // so "VISA" and "Visa" both match "visa".
        val childrensForMethods = cards?.get(position)
        // A null or unlisted network shows the generic card image, so a recycled row never
        // keeps its previous logo.
        when (childrensForMethods?.network?.toLowerCase()) {
            "visa" -> {
                holder.adapterAvailableBinding.imageViewCard.setImageResource(R.drawable.visa)
            }
            "mastercard" -> {
                holder.adapterAvailableBinding.imageViewCard.findViewById<ImageView>(R.id.image_view_card)
                    .setImageResource(R.drawable.mastercard)
            }
            "american express" -> {
                holder.adapterAvailableBinding.imageViewCard.findViewById<ImageView>(R.id.image_view_card)
                    .setImageResource(R.drawable.amex)
            }
            "discover" -> {
                holder.adapterAvailableBinding.imageViewCard.findViewById<ImageView>(R.id.image_view_card)
                    .setImageResource(R.drawable.discover)
            }
            else -> {
                holder.adapterAvailableBinding.imageViewCard.findViewById<ImageView>(R.id.image_view_card)
                    .setImageResource(R.drawable.creditcard)
            }
        }

        // With last4 "4242", the row reads "CARD ENDING XXXX 4242".
        holder.adapterAvailableBinding.textviewCardNumber.setText(StringBuilder().append("CARD ENDING ").append("XXXX ")
            .append(childrensForMethods?.last4)
            .toString());
        holder.adapterAvailableBinding.buttonContinueSaveCard.setOnClickListener(this);
        holder.adapterAvailableBinding.setViewModel(paymentScreenViewmodel);
        // Both buttons carry the method so that onClick and the forwarded listener can read it
        // back from the tapped view.
        holder.adapterAvailableBinding.buttonContinueSaveCard.setTag(R.string.tag_ChildrensForMethods, childrensForMethods);
        holder.adapterAvailableBinding.buttonDelete.setTag(R.string.tag_ChildrensForMethods, childrensForMethods);
        holder.adapterAvailableBinding.buttonDelete.setOnClickListener(this);
        // These row-level tags mark the row as a saved card payment for the shared clickListener.
        holder.itemView.setTag(R.string.tag_payment_type, "saved");
        holder.itemView.setTag(R.string.tag_payment_mode, "card");
        holder.itemView.setOnClickListener(this.clickListener);
        val button = holder.itemView.findViewById<AppCompatButton>(R.id.button_continue_save_card)
        // The plain tag is separate from the keyed tags above, so this button holds both its
        // method and its holder.
        button.setTag(holder);
    }

    override fun getItemCount(): Int {
        return if (cards == null) 0 else cards!!.size;
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_continue_save_card -> {
                // The tag is the holder set in onBindViewHolder; if the holder or its validator is
                // null, the tap is ignored.
                val validator = v.tag as SavedCardViewHolder?;
                validator?.validator?.let {
                    // The tap is forwarded only when validation passes, and the button itself is
                    // the view passed on, so the listener can read the method from its tag.
                    if (it.validate()) {
                        clickListener?.onClick(v);
                    }
                }
            }
            R.id.button_delete -> {
                // This cast is non-null, so the button must have been bound with a method for the
                // delete to proceed.
                val childrensForMethods = v.getTag(R.string.tag_ChildrensForMethods) as ChildrensForMethods
                listener?.onMethodSelected(this,childrensForMethods)
            }
        }
    }
}
