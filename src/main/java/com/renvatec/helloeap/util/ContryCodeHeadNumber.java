package com.renvatec.helloeap.util;

/**
 * Countries for the phone number's country code picker. Each entry of getAllCountry reads
 * "+<calling code> <Korean name>", the form the forms show beside the phone number; the other
 * methods look an entry up by ISO code, by calling code or by index.
 */
public class ContryCodeHeadNumber {

    /**
     * ISO code, Korean name and calling code of each country, in the picker's order.
     */
    private static final String[][] COUNTRIES = {
            {"KR", "대한민국", "82"},
            {"US", "미국", "1"},
            {"JP", "일본", "81"},
            {"CN", "중국", "86"},
            {"HK", "홍콩", "852"},
            {"TW", "대만", "886"},
            {"VN", "베트남", "84"},
            {"TH", "태국", "66"},
            {"PH", "필리핀", "63"},
            {"SG", "싱가포르", "65"},
            {"MY", "말레이시아", "60"},
            {"ID", "인도네시아", "62"},
            {"IN", "인도", "91"},
            {"AU", "호주", "61"},
            {"NZ", "뉴질랜드", "64"},
            {"CA", "캐나다", "1"},
            {"GB", "영국", "44"},
            {"DE", "독일", "49"},
            {"FR", "프랑스", "33"},
            {"RU", "러시아", "7"},
    };

    public static String[] getAllCountry() {
        String[] all = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            all[i] = "+" + COUNTRIES[i][2] + " " + COUNTRIES[i][1];
        }
        return all;
    }

    /**
     * The Korean name of the country with this ISO code, or "" if it is not listed.
     */
    public static String getKoreanContryName(String isoCode) {
        int index = getKoreanContryNameIndex(isoCode);
        return index < 0 ? "" : COUNTRIES[index][1];
    }

    /**
     * The calling code of the country with this ISO code, or "" if it is not listed.
     */
    public static String getContryPhoneNumber(String isoCode) {
        int index = getKoreanContryNameIndex(isoCode);
        return index < 0 ? "" : COUNTRIES[index][2];
    }

    /**
     * The picker index of the country with this ISO code, or -1.
     */
    public static int getKoreanContryNameIndex(String isoCode) {
        for (int i = 0; i < COUNTRIES.length; i++) {
            if (COUNTRIES[i][0].equalsIgnoreCase(isoCode)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The picker index of the first country with this calling code; 0 (Korea) when none has it.
     */
    public static int getKoreanContryNumberIndex(String callingCode) {
        for (int i = 0; i < COUNTRIES.length; i++) {
            if (COUNTRIES[i][2].equals(callingCode)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The calling code at this picker index.
     */
    public static String getContryNumber(int index) {
        return COUNTRIES[index][2];
    }
}
