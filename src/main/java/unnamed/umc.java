/*
 * Singleton nh7 for jrb values: its static block builds seven tagged descriptors, and its a method
 * throws for every input.
 */
package unnamed;

public final class umc implements nh7 {
    public static final umc INSTANCE = new umc();

    static {
        // Runs once at class load, after INSTANCE exists; each step pairs jrb.class with a job
        // carrying tags 1 through 7 and rqb.DEFAULT and passes it through u6a.K and u6a.R.
        Class<jrb> tag1Type = jrb.class;
        rqb tag1Encoding = rqb.DEFAULT;
        u6a.R(u6a.K(tag1Type, new job(1, tag1Encoding)));
        Class<jrb> tag2Type = jrb.class;
        rqb tag2Encoding = rqb.DEFAULT;
        u6a.R(u6a.K(tag2Type, new job(2, tag2Encoding)));
        Class<jrb> tag3Type = jrb.class;
        rqb tag3Encoding = rqb.DEFAULT;
        u6a.R(u6a.K(tag3Type, new job(3, tag3Encoding)));
        Class<jrb> tag4Type = jrb.class;
        rqb tag4Encoding = rqb.DEFAULT;
        u6a.R(u6a.K(tag4Type, new job(4, tag4Encoding)));
        Class<jrb> tag5Type = jrb.class;
        rqb tag5Encoding = rqb.DEFAULT;
        u6a.R(u6a.K(tag5Type, new job(5, tag5Encoding)));
        Class<jrb> tag6Type = jrb.class;
        rqb tag6Encoding = rqb.DEFAULT;
        u6a.R(u6a.K(tag6Type, new job(6, tag6Encoding)));
        Class<jrb> tag7Type = jrb.class;
        rqb tag7Encoding = rqb.DEFAULT;
        u6a.R(u6a.K(tag7Type, new job(7, tag7Encoding)));
    }

    @Override
    public final void a(Object value, Object encoderContext) {
        // A null value ends in throw null, a NullPointerException; any other value gets
        // ClassCastException.
        if (value == null) {
            oh7 context = (oh7) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
