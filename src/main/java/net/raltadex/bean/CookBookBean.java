/*
 * Wraps a response whose root lists daily recipes. Each Root holds a numeric recipe id, the recipe
 * date, and text for breakfast, after-breakfast, lunch, after-lunch and a dinner suggestion.
 * Fields use underscored names with no @JSONField, matching the JSON keys through their accessors.
 * The text fields are null when their key is absent.
 */
package net.raltadex.bean;

import java.util.List;

public class CookBookBean extends BaseBean{
    List<Root> root;

    public List<Root> getRoot() {
        return root;
    }

    public void setRoot(List<Root> root) {
        this.root = root;
    }

    /**
     * Inner class: instances exist only with an enclosing CookBookBean.
     */
    public class Root{
        private String breakfast_after_content;
        private String breakfast_content;
        private String dinner_suggestion;
        private String lunch_after_content;
        private String lunch_content;
        private String recipe_date;
        /**
         * A long, unlike the string course_id in CloudClassBean, so it reads as 0 when the key is
         * missing and cannot then be told apart from a real id of 0.
         */
        private long recipe_id;

        public void setRecipe_id(long recipe_id) {
            this.recipe_id = recipe_id;
        }

        public void setBreakfast_content(String breakfast_content) {
            this.breakfast_content = breakfast_content;
        }

        public void setBreakfast_after_content(String breakfast_after_content) {
            this.breakfast_after_content = breakfast_after_content;
        }

        public void setLunch_content(String lunch_content) {
            this.lunch_content = lunch_content;
        }

        public void setLunch_after_content(String lunch_after_content) {
            this.lunch_after_content = lunch_after_content;
        }

        public void setDinner_suggestion(String dinner_suggestion) {
            this.dinner_suggestion = dinner_suggestion;
        }

        public void setRecipe_date(String recipe_date) {
            this.recipe_date = recipe_date;
        }

        public long getRecipe_id() {
            return recipe_id;
        }

        public String getBreakfast_content() {
            return breakfast_content;
        }

        public String getBreakfast_after_content() {
            return breakfast_after_content;
        }

        public String getLunch_content() {
            return lunch_content;
        }

        public String getLunch_after_content() {
            return lunch_after_content;
        }

        public String getDinner_suggestion() {
            return dinner_suggestion;
        }

        public String getRecipe_date() {
            return recipe_date;
        }
    }
}
