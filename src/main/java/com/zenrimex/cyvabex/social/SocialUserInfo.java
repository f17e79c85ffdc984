package com.zenrimex.cyvabex.social;

/**
 * A user as a social sign-in (Google, Facebook, Huawei) reports it. The type is the account kind
 * that the cloud SDK binds ("google", "facebook", "huawei"); the rest fill empty profile fields.
 */
public class SocialUserInfo {

    private final String mtcUserType;
    private String id;
    private String name;
    private String url;
    private String gender;
    private int age;
    private String email;

    public SocialUserInfo(String mtcUserType) {
        this.mtcUserType = mtcUserType;
    }

    public String getMtcUserType() {
        return mtcUserType;
    }

    public String getId() {
        return id;
    }

    public SocialUserInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public SocialUserInfo setName(String name) {
        this.name = name;
        return this;
    }

    /** The avatar url. */
    public String getUrl() {
        return url;
    }

    public SocialUserInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    /** "male" or "female" when the account tells. */
    public String getGender() {
        return gender;
    }

    /** The account's e-mail address, when the sign-in reports one. */
    public String getEmail() {
        return email;
    }

    public SocialUserInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    /** 0 when the account does not tell. */
    public int getAge() {
        return age;
    }
}
