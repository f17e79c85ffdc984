package unnamed;

/**
 * The model of a conference screen's presenter (BaseConferenceActivity): the conference it shows,
 * in value.
 */
public final class ConfInfoHolder {

    public Object value;
}
