/*
 * Shows FAQ questions as parent rows and their answers as child rows, built on CollapsibleAdapter
 * with a vertical layout. The parent and child create methods inflate the question and answer
 * layouts and wrap their views in QuestionViewHolder and AnswerViewHolder. The bind methods then
 * fill those views from a QuestionItem, which supplies both the question text and the answer text.
 * Each bind strips a localized prefix from the stored text, trims it, and shows a separate prefix
 * label beside it. Expansion is tracked in the item's isExpanded flag, which the parent bind reads
 * to pick an up or down arrow.
 */
package app.faq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dramevik.idverify.android.R;

import java.util.ArrayList;

import app.faq.adapter.model.AnswerItem;
import app.faq.adapter.model.QuestionItem;
import app.faq.databinding.FaqAnsRowBinding;
import app.faq.databinding.FaqQuestionRowBinding;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Expandable adapter which shows FAQ questions as parents and their answers as children.
 */
public final class FaqExpandableAdapter extends CollapsibleAdapter {
    /**
     * Reports animation as disabled to CollapsibleAdapter for every row of this list.
     */
    @Override
    public boolean isAnimationEnabled() {
        return false;
    }

    /**
     * The type QuestionViewHolder : ParentViewHolder for QuestionItem type
     */
    public final static class QuestionViewHolder extends ParentViewHolder {
        /**
         * Arrow icon that onBindParentViewHolder switches between the up and down drawables.
         */
        public final ImageView arrowView;
        public final TextView questionView;
       /**
        * Holds the question text with its prefix removed; questionView holds only the prefix
        * label.
        */
       public final TextView detailsView;

        /**
         * Each view comes from the binding and is checked for null before it is stored in a final
         * field.
         */
        public QuestionViewHolder(FaqQuestionRowBinding v) {
            super(v.root);
            Intrinsics.checkNotNullParameter(v, "v");
            ConstraintLayout root = v.root;
            Intrinsics.checkNotNullExpressionValue(root, "v.root");
             TextView txtQusDetails = v.txtQusDetails;
            Intrinsics.checkNotNullExpressionValue(txtQusDetails, "v.txtQusDetails");
            detailsView =  txtQusDetails;
            TextView txtQus =  v.txtQus;
            Intrinsics.checkNotNullExpressionValue(txtQus, "v.txtQus");
           questionView =    txtQus;
            ImageView imgQuestionArrow =  v.imgQuestionArrow;
            Intrinsics.checkNotNullExpressionValue(imgQuestionArrow, "v.imgQuestionArrow");
            arrowView =imgQuestionArrow;
        }


    }

    /**
     * The type AnswerViewHolder : ChildViewHolder for AnswerItem type
     */
    public final static class AnswerViewHolder extends ChildViewHolder {
        /**
         * answerView shows the prefix label, and detailsView shows the answer text without it.
         */
        public final TextView answerView;
        public final TextView detailsView;

        public AnswerViewHolder(FaqAnsRowBinding v) {
            super(v.root);
            Intrinsics.checkNotNullParameter(v, "v");
            ConstraintLayout root = v.root;
            Intrinsics.checkNotNullExpressionValue(root, "v.root");
            TextView txtAnsDetails = v.txtAnsDetails;
            Intrinsics.checkNotNullExpressionValue(txtAnsDetails, "v.txtAnsDetails");
            detailsView =txtAnsDetails;
            TextView txtAns = v.txtAns;
            Intrinsics.checkNotNullExpressionValue(txtAns, "v.txtAns");
            answerView =txtAns;
        }


    }

    /**
     * The question items become the parent list; the null check runs only after the superclass
     * constructor has received the list.
     */
    public FaqExpandableAdapter(ArrayList<QuestionItem> questionItems) {
        super(questionItems, ExpandDirection.VERTICAL);
        Intrinsics.checkNotNullParameter(questionItems, "questionItems");
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup child, final int viewType) {
        Intrinsics.checkNotNullParameter(child, "child");
        // attachToRoot is false because RecyclerView attaches the holder's view itself; passing
        // child still lets the layout parameters resolve against the parent.
        View v = LayoutInflater.from(child.getContext()).inflate(R.layout.faq_ans_row_item, child, false);

        // Bind the required views by hand; report the first one that is missing
        int missingId = R.id.txtAns;
        // missingId always names the next view to look up. If txtAns is found but txtAnsDetails is
        // not, the message names txtAnsDetails.
        TextView txtAns = (TextView) v.findViewById(R.id.txtAns);
        if (txtAns != null) {
            missingId = R.id.txtAnsDetails;
            TextView txtAnsDetails = (TextView) v.findViewById(R.id.txtAnsDetails);
            if (txtAnsDetails != null) {
                // The layout root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                ConstraintLayout layout = (ConstraintLayout) v;
                FaqAnsRowBinding binding = new FaqAnsRowBinding(layout, txtAns, txtAnsDetails);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026ild.context),child,false)");
                return (ChildViewHolder) (new AnswerViewHolder(binding));
            }
        }
        // getResourceName turns the numeric ID into its full resource name, so the message is
        // readable.
        String message = "Missing required view with ID: ".concat(v.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Unlike the child path, the question row uses the binding's own inflate, also with
        // attachToRoot false.
        FaqQuestionRowBinding binding = FaqQuestionRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026nt.context),parent,false)");
        return (ParentViewHolder) (new QuestionViewHolder(binding));
    }

    @Override
    public void onExpandableClick(ParentViewHolder parentViewHolder, ExpandableItem expandableType) {
        // Only casts and null-checks its arguments, so a click on a question does nothing more
        // here. A holder or item of another type throws ClassCastException.
        QuestionViewHolder expandableViewHolder = (QuestionViewHolder) parentViewHolder;
         QuestionItem questionItem = (app.faq.adapter.model.QuestionItem) expandableType;
        Intrinsics.checkNotNullParameter(expandableViewHolder, "expandableViewHolder");
        Intrinsics.checkNotNullParameter(questionItem, "expandableType");
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, Object expandedType, ExpandableItem expandableType, int parentPosition) {
        AnswerViewHolder v = (AnswerViewHolder)  childViewHolder;
         AnswerItem answerItem = (AnswerItem) expandedType;
       final   QuestionItem questionItem = (QuestionItem)expandableType;
                Intrinsics.checkNotNullParameter(v, "childViewHolder");
                Intrinsics.checkNotNullParameter(answerItem, "expandedType");
                Intrinsics.checkNotNullParameter(questionItem, "expandableType");
                // The answer text is read from the parent QuestionItem; the AnswerItem argument is
                // only checked for null.
                String answer = questionItem.answer;
                String prefix = v.containerView.getContext().getString(R.string.txt_a_prefix_ans);
                Intrinsics.checkNotNullExpressionValue(prefix, "childViewHolder.containe\u2026.string.txt_a_prefix_ans)");
                // removePrefix leaves the text unchanged when it doesn't start with the prefix,
                // and trim then drops the surrounding whitespace. Text made of the prefix, two
                // spaces and a sentence shows as the sentence alone.
                v.detailsView.setText(StringsKt.trim(StringsKt.removePrefix(answer, prefix)).toString());
                // The label shows the prefix resource itself, so the prefix appears once, in its
                // own view.
                v.answerView.setText(((AnswerViewHolder)  childViewHolder).containerView.getContext().getString(R.string.txt_a_prefix_ans));

    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, ExpandableItem expandableType, int parentPosition) {
        app.faq.adapter.FaqExpandableAdapter.QuestionViewHolder v = ( QuestionViewHolder) parentViewHolder;
        app.faq.adapter.model.QuestionItem questionItem = ( QuestionItem) expandableType;
        Intrinsics.checkNotNullParameter(v, "parentViewHolder");
        Intrinsics.checkNotNullParameter(questionItem, "expandableType");
        String question = questionItem.question;
        // The stripped prefix comes from txt_q_space_prefix_check, while the label below shows
        // txt_q_prefix, so the two strings need not match.
        String prefix = v.containerView.getContext().getString(R.string.txt_q_space_prefix_check);
        Intrinsics.checkNotNullExpressionValue(prefix, "parentViewHolder.contain\u2026txt_q_space_prefix_check)");
        v.detailsView.setText(StringsKt.trim(StringsKt.removePrefix(question, prefix)).toString());
        v.questionView.setText(v.containerView.getContext().getString(R.string.txt_q_prefix));
        // isExpanded, which ExpansionStateCoroutine can set for many items at once, picks the
        // arrow: up when expanded, down when collapsed. The arrow changes only when this row is
        // rebound.
        if (questionItem.isExpanded) {
            v.arrowView.setImageDrawable(ContextCompat.getDrawable(((ParentViewHolder) v).containerView.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp));
        } else {
            v.arrowView.setImageDrawable(ContextCompat.getDrawable(((ParentViewHolder) v).containerView.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
        }
    }

    @Override
    public void onExpandedClick(ParentViewHolder parentViewHolder, ChildViewHolder expandedViewHolder, Object expandedType, ExpandableItem expandableType) {

        // Like onExpandableClick, this only casts and null-checks its four arguments, so a click
        // on an answer row has no further effect here.
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) parentViewHolder;
        AnswerViewHolder answerViewHolder = (AnswerViewHolder) expandedViewHolder;
        AnswerItem answerItem = (AnswerItem) expandedType;
        app.faq.adapter.model.QuestionItem questionItem = (app.faq.adapter.model.QuestionItem) expandableType;
        Intrinsics.checkNotNullParameter(questionViewHolder, "expandableViewHolder");
        Intrinsics.checkNotNullParameter(answerViewHolder, "expandedViewHolder");
        Intrinsics.checkNotNullParameter(answerItem, "expandedType");
        Intrinsics.checkNotNullParameter(questionItem, "expandableType");
    }

}
