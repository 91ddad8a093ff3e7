/*
 * Holds the agent's fan data as it is read from a response: totals kept as strings, plus one page
 * of FanInfo rows. FanInfo can be written to a Parcel and rebuilt from one, which lets the row
 * list go into a Bundle. The outer class itself is not Parcelable and only has getters and
 * setters.
 */
package com.valvavio.itaoke.ui.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The agent's fan totals and one page of fans at one level.
 */
public class AgenFansResponse {
    /**
     * Counts and amounts are Strings, so any arithmetic on them needs parsing at the point of use.
     */
    private String total_fans;
    private String total_amount;
    private String one_fans;
    private String two_fans;
    private String three_fans;
    /**
     * Null until setList is called; the getter returns this same list object.
     */
    private List<FanInfo> list;

    /**
     * One fan; reg_time is in seconds. Lists of it are kept in a Bundle, so it is Parcelable.
     */
    public static class FanInfo implements Parcelable {
        private String nickname;
        private String groupname;
        private String reg_time;
        private String avatar;

        /**
         * Gives a row with every field null, to be filled through the setters.
         */
        public FanInfo() {
        }

        /**
         * Reads the four strings in the order writeToParcel writes them. Changing either order
         * alone shifts the values, so nickname would come back in groupname.
         */
        protected FanInfo(Parcel in) {
            nickname = in.readString();
            groupname = in.readString();
            reg_time = in.readString();
            avatar = in.readString();
        }

        /**
         * Parcelable needs this static CREATOR so Android can rebuild single rows and arrays of
         * rows from a Parcel.
         */
        public static final Creator<FanInfo> CREATOR = new Creator<FanInfo>() {
            @Override
            public FanInfo createFromParcel(Parcel in) {
                return new FanInfo(in);
            }

            @Override
            public FanInfo[] newArray(int size) {
                return new FanInfo[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because a row holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickname);
            dest.writeString(groupname);
            dest.writeString(reg_time);
            dest.writeString(avatar);
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getReg_time() {
            return reg_time;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public String getTotal_fans() {
        return total_fans;
    }

    public void setTotal_fans(String total_fans) {
        this.total_fans = total_fans;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getOne_fans() {
        return one_fans;
    }

    public void setOne_fans(String one_fans) {
        this.one_fans = one_fans;
    }

    public String getTwo_fans() {
        return two_fans;
    }

    public void setTwo_fans(String two_fans) {
        this.two_fans = two_fans;
    }

    public String getThree_fans() {
        return three_fans;
    }

    public void setThree_fans(String three_fans) {
        this.three_fans = three_fans;
    }

    public List<FanInfo> getList() {
        return list;
    }

    public void setList(List<FanInfo> list) {
        this.list = list;
    }
}
