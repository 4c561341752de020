package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The reward page: the author to reward, the giver's beans, the preset amounts with their words, recent rewards. */
public class RewardBean implements Serializable {
    public String state;
    public String msg;
    public DataEntity data;

    public static class DataEntity implements Serializable {
        /**
         * Starts null; holds the author who receives the reward.
         */
        public UserCenterDataEntity userCenterData;
        public int reward_user_num;
        /** The giver's beans. */
        public int lastBamenDouNum;
        /** The most one reward may give. */
        public int max_dou;
        /**
         * e.g. default_words "Nice;Thanks" splits into two choices, offered for amounts from
         * min_num to max_num.
         */
        public List<ListBRewardDefaultDouEntity> list_b_reward_default_dou;
        public List<ListShowRewardRecordShortEntity> list_Show_reward_record_short;
        /**
         * An int count kept beside list_Show_reward_record_short; read the list itself for the
         * entries.
         */
        public int size_list_Show_reward_record_short;

        public static class UserCenterDataEntity implements Serializable {
            public String ba_men_id;
            public String user_nick;
            public String new_head_url;
            public FrameImage user_head_frame;
            public ArrayList<TitleInfo> list_title_img;
        }

        /** A preset amount; default_words holds its words split by ";", min_num..max_num the amounts they suit. */
        public static class ListBRewardDefaultDouEntity implements Serializable {
            public int dou_num;
            public String default_words;
            public int min_num;
            public int max_num;
        }

        public static class ListShowRewardRecordShortEntity implements Serializable {
            public String user_nick;
            public String new_head_url;
            public FrameImage user_head_frame;
            public String reward_words;
            /**
             * Beans this record gave, as an int.
             */
            public int bamen_dou_num;
        }
    }
}
