/*
 * Derives a semantics node's accessibility state from its property map and the app's string
 * resources. getStateDescription builds the spoken state text, and getStateOverride picks the text
 * held under key C or else one from the z list. hasStateDescription folds these, with
 * hasSelectedState, into one yes or no, then lets the node's place in the tree veto it.
 */
package unnamed;

import android.content.res.Resources;

import com.cyvabex.kids.android.R;

import java.util.Collection;
import java.util.List;

/**
 * Compose accessibility state helpers (a node's disabled, selected and state-description texts),
 * a merged copy of Compose UI internals moved here out of StateHelper, whose other members are
 * the app's account-relation requests; nothing outside this class calls them.
 */
public abstract class SemanticsStates {
    public static final boolean isDisabled(SemanticsNode semanticsNode) {
        return !semanticsNode.k().a.c(SemanticsProperties.j);
    }

    public static final boolean hasStateDescription(SemanticsNode semanticsNode, Resources resources) {
        SemanticsConfiguration semanticsConfig = semanticsNode.d;
        List list = (List) semanticsConfig.a.g(SemanticsProperties.a);
        // v is 1 when any state source exists: an entry from the list under key a, an override
        // text, a description text or a selection value. For example, a node holding only a
        // Boolean under key E gives v 1.
        int v = (list != null ? (String) CollectionsKt.I(list) : null) == null
                && SemanticsStates.getStateOverride(semanticsNode) == null
                && SemanticsStates.getStateDescription(semanticsNode, resources) == null
                && !SemanticsStates.hasSelectedState(semanticsNode) ? 0 : 1;
        // The returns start here, so the hidden check overrides v. After it, the c flag of the
        // node's own configuration forces true before any ancestor is looked at.
        if (SemanticsChecks.isHidden(semanticsNode)) {
            return false;
        }
        if (semanticsNode.d.c) {
            return true;
        }
        if (!semanticsNode.o()) {
            if (SemanticsNode.j(4, semanticsNode).isEmpty()) {
                LayoutNode mergingAncestor = null;
                LayoutNode node = semanticsNode.c.u();
                // Walks upward from u() until it meets an ancestor whose configuration has its c
                // flag set. Finding one makes the answer false, so v decides only for a node with
                // no such ancestor.
                while (node != null) {
                    SemanticsConfiguration configuration = node.w();
                    if (configuration != null && configuration.c) {
                        mergingAncestor = node;
                        break;
                    }
                    node = node.u();
                }
                return mergingAncestor != null ? false : v != 0;
            }
            return false;
        }
        return false;
    }


    /**
     * True when either value is present, whatever it holds: a Boolean false under E still counts,
     * as does a ToggleableState of Off.
     */
    public static final boolean hasSelectedState(SemanticsNode semanticsNode) {
        ToggleableState toggleable = (ToggleableState) semanticsNode.d.a.g(SemanticsProperties.F);
        MutableScatterMap props = semanticsNode.d.a;
        Role role = (Role) props.g(SemanticsProperties.w);
        return (Boolean) props.g(SemanticsProperties.E) != null || toggleable != null;
    }

    /**
     * Sources are tried in order, and each fills description only while it is still null: the
     * value under key b, then an Indeterminate toggle, then the Boolean under E, then progress
     * info. So a value under b wins over the later three.
     */
    public static final String getStateDescription(SemanticsNode semanticsNode, Resources resources) {
        Number number = 0.0F;
        SemanticsConfiguration semanticsConfig = semanticsNode.d;
        SemanticsConfiguration semanticsConfig1 = semanticsNode.d;
        SemanticsPropertyKey stateDescription = SemanticsProperties.b;
        Object description = semanticsConfig.a.g(stateDescription);
        String s = null;
        MutableScatterMap props = semanticsConfig1.a;
        ToggleableState toggleable = (ToggleableState) props.g(SemanticsProperties.F);
        Role role = (Role) props.g(SemanticsProperties.w);
        if (toggleable != null) {
            switch (toggleable) {
                case On:
                case Off: {
                    break;
                }
                case Indeterminate: {
                    if (description == null) {
                        description = resources.getString(R.string.indeterminate);
                    }
                    break;
                }
                // Reached only for a ToggleableState outside On, Off and Indeterminate; the method
                // then returns null without trying the other sources.
                default: {
                    WhenBranches.noMatch();
                    return null;
                }
            }
        }
        Boolean boolean0 = (Boolean) props.g(SemanticsProperties.E);
        if (boolean0 != null) {
            boolean selected = boolean0;
            if (description == null) {
                description = selected ? resources.getString(R.string.selected) : resources.getString(R.string.not_selected);
            }
        }
        ProgressBarRangeInfo progressBarRangeInfo = (ProgressBarRangeInfo) props.g(SemanticsProperties.c);
        if (progressBarRangeInfo != null) {
            // A value equal to ProgressBarRangeInfo.b gives the in_progress text, and any other
            // value gives a percentage.
            if (progressBarRangeInfo != ProgressBarRangeInfo.b) {
                if (description == null) {
                    float f;
                    if (number.floatValue() - number.floatValue() == 0.0F) {
                        f = 0.0F;
                    } else {
                        f = (0.0F - number.floatValue()) / (number.floatValue() - number.floatValue());
                    }
                    // f is clamped to 0..1 here, so the exact ends give 0 and 100 directly, and
                    // only values strictly between them go through the rounding step.
                    if (f < 0.0F) {
                        f = 0.0F;
                    }
                    if (f > 1.0F) {
                        f = 1.0F;
                    }
                    int v1 = f == 0.0F ? 0 : f == 1.0F ? 100 : RangesKt.d(Math.round(f * 100.0F), 1, 99);
                    description = resources.getString(R.string.template_percent, Integer.valueOf(v1));
                }
            } else if (description == null) {
                description = resources.getString(R.string.in_progress);
            }
        }
        SemanticsPropertyKey stateDescription_0 = SemanticsProperties.C;
        // When key C is present it decides the result alone, because description is replaced by s
        // and any text chosen above is dropped. s is the state_empty text only when the new node's
        // map has nothing under a or z and its C text is empty or missing; otherwise the result is
        // null.
        if (props.c(stateDescription_0)) {
            MutableScatterMap mergedProps = new SemanticsNode(semanticsNode.a, true, semanticsNode.c, semanticsConfig1).k().a;
            Collection semanticsConfig3 = (Collection) mergedProps.g(SemanticsProperties.a);
            if (semanticsConfig3 == null || semanticsConfig3.isEmpty()) {
                Collection semanticsConfig4 = (Collection) mergedProps.g(SemanticsProperties.z);
                if (semanticsConfig4 == null || semanticsConfig4.isEmpty()) {
                    CharSequence text = (CharSequence) mergedProps.g(stateDescription_0);
                    if (text == null || text.length() == 0) {
                        s = resources.getString(R.string.state_empty);
                    }
                }
            }
            description = s;
        }
        return (String) description;
    }

    /**
     * Returns the value under C when it is set, else firstText taken from the z list, and null
     * when neither exists.
     */
    public static final AnnotatedString getStateOverride(SemanticsNode semanticsNode) {
        AnnotatedString firstText = null;
        AnnotatedString editableText = (AnnotatedString) semanticsNode.d.a.g(SemanticsProperties.C);
        List list = (List) semanticsNode.d.a.g(SemanticsProperties.z);
        if (list != null) {
            firstText = (AnnotatedString) CollectionsKt.I(list);
        }
        if (editableText == null) {
            return firstText;
        }
        return editableText;
    }
}
