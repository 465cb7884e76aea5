/*
 * Holds a Data object with four lists, of Default_photos, Category_type, Story_type and
 * FictionWriteStatus entries, plus a disclaimer string. It extends BaseResponse like the other
 * classes here, but its name has no Response suffix. No getter adds defaults, so every unset field
 * reads as null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Category_type;
import com.privebex.huajianghu.model.Default_photos;
import com.privebex.huajianghu.model.FictionWriteStatus;
import com.privebex.huajianghu.model.Story_type;

import java.util.List;

public class StoryResource extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Not a static nested class, so it exists only through a StoryResource instance.
     */
    public class Data {
        private List<Default_photos> default_photos;
        private List<Category_type> category_type;
        private List<Story_type> story_type;
        /**
         * A single text value with no "" default, unlike the string getters in some other classes
         * here.
         */
        private String disclaimer;
        private List<FictionWriteStatus> write_status;

        public String getDisclaimer() {
            return disclaimer;
        }

        public void setDisclaimer(String disclaimer) {
            this.disclaimer = disclaimer;
        }

        /**
         * Returns the list as set; a null here means no statuses were given, not an empty choice.
         */
        public List<FictionWriteStatus> getWrite_status() {
            return write_status;
        }

        public void setWrite_status(List<FictionWriteStatus> write_status) {
            this.write_status = write_status;
        }

        public List<Default_photos> getDefault_photos() {
            return default_photos;
        }

        public void setDefault_photos(List<Default_photos> default_photos) {
            this.default_photos = default_photos;
        }

        public List<Story_type> getStory_type() {
            return story_type;
        }

        public void setStory_type(List<Story_type> story_type) {
            this.story_type = story_type;
        }

        /**
         * Like the other list getters in this class, it gives null when the list was never set.
         */
        public List<Category_type> getCategory_type() {
            return category_type;
        }

        public void setCategory_type(List<Category_type> category_type) {
            this.category_type = category_type;
        }
    }

}
