package unnamed;

import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;

/**
 * Builds the user data of a kid's parental request (ParentalRequestFragment): infoType
 * "ParentalControl", type the JTKidsParentControlFrom name, imdnId the request id (the parent's
 * answer names it), fileUrl the link it is about, and the TalkiePods it is about (id, name,
 * type). The mask, the Kotlin default-argument bits of the call site, is not read.
 */
public final class ParentalUserDataCompanion {
    private ParentalUserDataCompanion() {
    }

    public static JTIMParentalControlUserDataBean createDefault(JTIMParentalControlUserDataBean.Companion companion, String requestId, String from,
            String link, String podsId, String podsName, String podsType, int mask) {
        JTIMParentalControlUserDataBean bean = new JTIMParentalControlUserDataBean();
        bean.setInfoType("ParentalControl");
        bean.setType(from);
        bean.setImdnId(requestId);
        bean.setFileUrl(link);
        bean.setBluetoothMac(podsId);
        bean.setBluetoothName(podsName);
        bean.setBluetoothModel(podsType);
        return bean;
    }
}
