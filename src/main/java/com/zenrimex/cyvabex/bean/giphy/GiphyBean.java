/*
 * Holds a paged list response as plain mutable objects: a top-level bean with status metadata,
 * paging counters and a list of item records, each carrying link strings, a set of image
 * renditions, three analytics URLs and an optional user record. Nothing here parses, checks or
 * fetches anything; every class stores whatever values a caller or a mapper puts into its fields
 * and hands them back unchanged. Reaching a picture means walking getData(), then one DataBean's
 * getImages(), then one of its ImageObjectBean renditions and getUrl(). Any step can yield null,
 * because a reference field stays null until it is set.
 */
package com.zenrimex.cyvabex.bean.giphy;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GiphyBean {

    /**
     * Left null if never set; nothing here supplies an empty MetaBean in its place.
     */
    private MetaBean meta;
    /**
     * Left null if never set, so callers must check it before reading the paging counters.
     */
    private PaginationBean pagination;
    /**
     * Holds the caller's list object itself, not a copy, so a change made through getData() or
     * through the list passed to setData shows up in both places; null until set.
     */
    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    /**
     * Status block of the response: a numeric status, a message and a response id, all stored as
     * given without checks.
     */
    @Keep
    public static class MetaBean {

        /**
         * Defaults to 0 when never set, so a 0 cannot be told apart from a missing value.
         */
        private int status;
        private String msg;
        private String response_id;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setResponse_id(String response_id) {
            this.response_id = response_id;
        }

        public String getResponse_id() {
            return response_id;
        }
    }

    /**
     * Three paging counters stored independently; no code here checks that offset plus count stays
     * within total_count, so callers that page must check it themselves.
     */
    @Keep
    public static class PaginationBean {

        /**
         * All three ints default to 0 when unset, which makes an empty page and a missing
         * pagination block look alike once the object exists.
         */
        private int total_count;
        private int count;
        private int offset;

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getOffset() {
            return offset;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getTotal_count() {
            return total_count;
        }
    }

    /**
     * One item of the list; its field names are snake_case while most accessors are the same names
     * with a get or set prefix, and all values are kept exactly as received.
     */
    @Keep
    public static class DataBean {

        private String type;
        private String id;
        private String slug;
        private String url;
        private String bitly_gif_url;
        private String bitly_url;
        private String embed_url;
        private String username;
        private String source;
        private String rating;
        private String content_url;
        private String source_tld;
        private String source_post_url;
        /**
         * Kept as an int rather than a boolean and defaults to 0; the code gives no meaning to any
         * value.
         */
        private int is_sticker;
        /**
         * Both datetimes are kept as raw strings with no parsing, so any format check or time-zone
         * handling belongs to the caller.
         */
        private String import_datetime;
        private String trending_datetime;
        /**
         * Container for the renditions of this item; null until set, and its accessors use names
         * that differ from its field names.
         */
        private GifBean images;
        private AnalyticBean analytics;
        private String title;
        /**
         * Refers to GiphyBean.UserBean, which is nested in the outer class rather than in
         * DataBean, so the same user type could serve other parts of the response.
         */
        private UserBean user;

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setAnalytics(AnalyticBean analytics) {
            this.analytics = analytics;
        }

        public AnalyticBean getAnalytics() {
            return analytics;
        }

        public void setBitly_gif_url(String bitly_gif_url) {
            this.bitly_gif_url = bitly_gif_url;
        }

        public GifBean getImages() {
            return images;
        }

        public void setBitly_url(String bitly_url) {
            this.bitly_url = bitly_url;
        }

        public String getBitly_gif_url() {
            return bitly_gif_url;
        }

        public void setContent_url(String content_url) {
            this.content_url = content_url;
        }

        public String getBitly_url() {
            return bitly_url;
        }

        public void setEmbed_url(String embed_url) {
            this.embed_url = embed_url;
        }

        public String getContent_url() {
            return content_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEmbed_url() {
            return embed_url;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public UserBean getUser() {
            return user;
        }

        public void setImages(GifBean images) {
            this.images = images;
        }

        public String getId() {
            return id;
        }

        public void setImport_datetime(String import_datetime) {
            this.import_datetime = import_datetime;
        }

        public String getImport_datetime() {
            return import_datetime;
        }

        public void setIs_sticker(int is_sticker) {
            this.is_sticker = is_sticker;
        }

        public int getIs_sticker() {
            return is_sticker;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource_post_url() {
            return source_post_url;
        }

        public void setSource_post_url(String source_post_url) {
            this.source_post_url = source_post_url;
        }

        public String getSource_tld() {
            return source_tld;
        }

        public void setSource_tld(String source_tld) {
            this.source_tld = source_tld;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTrending_datetime() {
            return trending_datetime;
        }

        public void setTrending_datetime(String trending_datetime) {
            this.trending_datetime = trending_datetime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Three analytics slots (onload, onclick, onsent), each wrapping a single URL string; any
         * slot may be null independently of the others.
         */
        @Keep
        public static class AnalyticBean {

            private AnalyticDetailBean onload;
            private AnalyticDetailBean onclick;
            private AnalyticDetailBean onsent;

            public void setOnclick(AnalyticDetailBean onclick) {
                this.onclick = onclick;
            }

            public AnalyticDetailBean getOnclick() {
                return onclick;
            }

            public void setOnload(AnalyticDetailBean onload) {
                this.onload = onload;
            }

            public AnalyticDetailBean getOnload() {
                return onload;
            }

            public void setOnsent(AnalyticDetailBean onsent) {
                this.onsent = onsent;
            }

            public AnalyticDetailBean getOnsent() {
                return onsent;
            }

            /**
             * Shared wrapper for each analytics slot; it holds only one URL, so a slot with no URL
             * and a slot that was never set differ only in whether this object exists.
             */
            @Keep
            public static class AnalyticDetailBean {

                private String url;

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Six renditions of one image, each a separate ImageObjectBean reference that is null
         * until set.
         */
        @Keep
        public static class GifBean {
            private ImageObjectBean fixed_height;
            private ImageObjectBean fixed_height_small;
            private ImageObjectBean fixed_width;
            private ImageObjectBean fixed_width_small;
            private ImageObjectBean original;
            private ImageObjectBean preview_gif;

            /**
             * Accessor names here differ from field names: origin maps to original, previewGifBean
             * to preview_gif and fixedWidthBean-style names to the snake_case fields. Anything
             * that works by field name sees the snake_case names, while Java callers use these
             * camel-case methods.
             */
            public void setOrigin(ImageObjectBean origin) {
                this.original = origin;
            }

            public ImageObjectBean getOrigin() {
                return original;
            }

            /**
             * Reads and writes the preview_gif field.
             */
            public void setPreviewGifBean(ImageObjectBean previewGifBean) {
                this.preview_gif = previewGifBean;
            }

            public ImageObjectBean getPreviewGifBean() {
                return preview_gif;
            }

            /**
             * The four fixed-size accessors below follow the same rule: fixedWidth maps to
             * fixed_width, fixedHeight to fixed_height, and the Small variants to the _small
             * fields.
             */
            public ImageObjectBean getFixedWidthBean() {
                return fixed_width;
            }

            public void setFixedWidthBean(ImageObjectBean fixedWidthBean) {
                this.fixed_width = fixedWidthBean;
            }

            public ImageObjectBean getFixedHeightBean() {
                return fixed_height;
            }

            public void setFixedHeightBean(ImageObjectBean fixedHeightBean) {
                this.fixed_height = fixedHeightBean;
            }

            public ImageObjectBean getFixedWidthSmallBean() {
                return fixed_width_small;
            }

            public void setFixedWidthSmallBean(ImageObjectBean fixedWidthSmallBean) {
                this.fixed_width_small = fixedWidthSmallBean;
            }

            public ImageObjectBean getFixedHeightSmallBean() {
                return fixed_height_small;
            }

            public void setFixedHeightSmallBean(ImageObjectBean fixedHeightSmallBean) {
                this.fixed_height_small = fixedHeightSmallBean;
            }

            /**
             * One rendition: a URL plus width, height and size stored as plain ints with no range
             * check.
             */
            @Keep
            public static class ImageObjectBean {
                private String url;
                /**
                 * Width, height and size default to 0 when unset, so a caller that computes an
                 * aspect ratio from height must guard against dividing by zero.
                 */
                private int width;
                private int height;
                /**
                 * Held as an int, so a value above Integer.MAX_VALUE cannot be stored here.
                 */
                private int size;

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getUrl() {
                    return url;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getWidth() {
                    return width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public int getHeight() {
                    return height;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public int getSize() {
                    return size;
                }
            }
        }
    }

    /**
     * Profile of the item's author: avatar, banner, names and profile URL as strings, plus a
     * verified flag.
     */
    @Keep
    public static class UserBean {

        private String avatar_url;
        private String banner_image;
        private String banner_url;
        private String username;
        private String display_name;
        /**
         * A primitive boolean, so it reads false both when never set and when explicitly false.
         */
        private boolean is_verified;
        private String profile_url;

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setBanner_image(String banner_image) {
            this.banner_image = banner_image;
        }

        public String getBanner_image() {
            return banner_image;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setIs_verified(boolean is_verified) {
            this.is_verified = is_verified;
        }

        /**
         * Uses a get prefix rather than is for this boolean, so anything that looks for an
         * isIs_verified style accessor will not find one; callers use getIs_verified().
         */
        public boolean getIs_verified() {
            return is_verified;
        }

        public String getProfile_url() {
            return profile_url;
        }

        public void setProfile_url(String profile_url) {
            this.profile_url = profile_url;
        }
    }
}
