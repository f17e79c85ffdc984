package com.zenrimex.cyvabex.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import java.util.List;

/**
 * A group conference's message content as Gson reads it: what happened (MtcConfInfoContentKey:
 * confStart, confEnd, confInvite), the conference number and shown name, whether it is a video
 * conference ("1"), its message id, and the candidates invited (each by user id or uri and name,
 * as MtcUserManager and the conference write them).
 */
@Keep
public class ConfContentInfo {

    private String MtcConfInfoContentKey;
    private String MtcConfNumberKey;
    private String MtcConfDisplayNameKey;
    private List<Candidate> MtcConfCandListKey;
    private String confVideo;
    private String confImdnId;

    public String getMtcConfInfoContentKey() {
        return MtcConfInfoContentKey;
    }

    public String getMtcConfNumberKey() {
        return MtcConfNumberKey;
    }

    public String getMtcConfDisplayNameKey() {
        return MtcConfDisplayNameKey;
    }

    public List<Candidate> getMtcConfCandListKey() {
        return MtcConfCandListKey;
    }

    public boolean isConfVideo() {
        return "1".equals(confVideo);
    }

    public String getConfImdnId() {
        return confImdnId;
    }

    /** This user is among the candidates, by uid or by user uri. */
    public boolean includeMyself() {
        if (MtcConfCandListKey == null) {
            return false;
        }
        String self = JTProfileManager.getInstance().getUeUid();
        for (Candidate candidate : MtcConfCandListKey) {
            String id = candidate.MtcConfInfoUserIdKey;
            if (TextUtils.equals(id, self) || (MtcExtUtils.Mtc_UserIsValidUri(id) && TextUtils.equals(MtcExtUtils.Mtc_UserGetId(id), self))) {
                return true;
            }
        }
        return false;
    }

    @Keep
    public static class Candidate {
        private String MtcConfInfoUserIdKey;
        private String MtcConfDisplayNameKey;

        public String getMtcConfInfoUserIdKey() {
            return MtcConfInfoUserIdKey;
        }

        public String getMtcConfDisplayNameKey() {
            return MtcConfDisplayNameKey;
        }
    }
}
