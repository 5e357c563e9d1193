package com.sydavik.uplus;

public interface StringConstants {
    String CONST_1 = StringCipher.decryptString("");
    String CONST_2 = StringCipher.decryptString("");
    String CONST_3 = StringCipher.decryptString("");
    String CONST_4 = StringCipher.decryptString("");
    String CONST_5 = StringCipher.decryptString("");
    String CONST_6 = StringCipher.decryptString("");
    String CONST_7 = StringCipher.decryptString("");
    String CONST_8 = StringCipher.decryptString("");
    String CONST_9 = StringCipher.decryptString("");
    String CONST_10 = StringCipher.decryptString("");
    String CONST_11 = StringCipher.decryptString("");
    String CONST_12 = StringCipher.decryptString("");
    String CONST_13 = StringCipher.decryptString("");
    String CONST_14 = StringCipher.decryptString("");
    private static String loadConst15() { StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_15 = loadConst15();
    private static String loadConst16() { StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_16 = loadConst16();

    String CONST_17 = StringCipher.decryptString("");
    String CONST_18 = StringCipher.decryptString("");
    String CONST_19 = StringCipher.decryptString("");
    String CONST_20 = StringCipher.decryptString("");
    String CONST_21 = StringCipher.decryptString("");
    String CONST_22 = StringCipher.decryptString("");
    String CONST_23 = StringCipher.decryptString("");
    String CONST_24 = StringCipher.decryptString("");
    String CONST_25 = StringCipher.decryptString("");
    String CONST_26 = StringCipher.decryptString("");
    String CONST_27 = StringCipher.decryptString("");
    String CONST_28 = StringCipher.decryptString("");
    String CONST_29 = StringCipher.decryptString("");
    String CONST_30 = StringCipher.decryptString("");
    String CONST_31 = StringCipher.decryptString("");
    String CONST_32 = StringCipher.decryptString("");
    String CONST_33 = StringCipher.decryptString("");
    String CONST_34 = StringCipher.decryptString("");
    String CONST_35 = StringCipher.decryptString("");
    String CONST_36 = StringCipher.decryptString("");
    String CONST_37 = StringCipher.decryptString("");
    String CONST_38 = StringCipher.decryptString("");
    String CONST_39 = StringCipher.decryptString("");
    String CONST_40 = StringCipher.decryptString("");
    String CONST_41 = StringCipher.decryptString("");
    String CONST_42 = StringCipher.decryptString("");
    String CONST_43 = StringCipher.decryptString("");
    String CONST_44 = StringCipher.decryptString("");
    String CONST_45 = StringCipher.decryptString("");
    String CONST_46 = StringCipher.decryptString("");
    String CONST_47 = StringCipher.decryptString("");
    String CONST_48 = StringCipher.decryptString("");
    String CONST_49 = StringCipher.decryptString("");
    String CONST_50 = StringCipher.decryptString("");
    String CONST_51 = StringCipher.decryptString("");
    String CONST_52 = StringCipher.decryptString("");
    String CONST_53 = StringCipher.decryptString("");
    String CONST_54 = StringCipher.decryptString("");
    String CONST_55 = StringCipher.decryptString("");
    String CONST_56 = StringCipher.decryptString("");
    String CONST_57 = StringCipher.decryptString("");
    String CONST_58 = StringCipher.decryptString("");
    String CONST_59 = StringCipher.decryptString("");
    String CONST_60 = StringCipher.decryptString("");
    String CONST_61 = StringCipher.decryptString("");
    String CONST_62 = StringCipher.decryptString("");
    String CONST_63 = StringCipher.decryptString("");
    String CONST_64 = StringCipher.decryptString("");
    String CONST_65 = StringCipher.decryptString("");
    String CONST_66 = StringCipher.decryptString("");
    String CONST_67 = StringCipher.decryptString("");
    String CONST_68 = StringCipher.decryptString("");
    String CONST_69 = StringCipher.decryptString("");
    String CONST_70 = StringCipher.decryptString("");
    String CONST_71 = StringCipher.decryptString("");
    String CONST_72 = StringCipher.decryptString("");
    String CONST_73 = StringCipher.decryptString("");
    String CONST_74 = StringCipher.decryptString("");
    String CONST_75 = StringCipher.decryptString("");
    String CONST_76 = StringCipher.decryptString("");
    String CONST_77 = StringCipher.decryptString("");
    private static String loadConst78() { StringCipher.decryptString(""); StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_78 = loadConst78();

    String CONST_79 = StringCipher.decryptString("");
    String CONST_80 = StringCipher.decryptString("");
    String CONST_81 = StringCipher.decryptString("");
    String CONST_82 = StringCipher.decryptString("");
    String CONST_83 = StringCipher.decryptString("");
    String CONST_84 = StringCipher.decryptString("");
    String CONST_85 = StringCipher.decryptString("");
    String CONST_86 = StringCipher.decryptString("");
    String CONST_87 = StringCipher.decryptString("");
    String CONST_88 = StringCipher.decryptString("");
    String CONST_89 = StringCipher.decryptString("");
    String CONST_90 = StringCipher.decryptString("");
    String CONST_91 = StringCipher.decryptString("");
    String CONST_92 = StringCipher.decryptString("");
    String CONST_93 = StringCipher.decryptString("");
    String CONST_94 = StringCipher.decryptString("");
    String CONST_95 = StringCipher.decryptString("");
    String CONST_96 = StringCipher.decryptString("");
    String CONST_97 = StringCipher.decryptString("");
    String CONST_98 = StringCipher.decryptString("");
    String CONST_99 = StringCipher.decryptString("");
    String CONST_100 = StringCipher.decryptString("");
    String CONST_101 = StringCipher.decryptString("");
    String CONST_102 = StringCipher.decryptString("");
    String CONST_103 = StringCipher.decryptString("");
    String CONST_104 = StringCipher.decryptString("");
    String CONST_105 = StringCipher.decryptString("");
    String CONST_106 = StringCipher.decryptString("");
    String CONST_107 = StringCipher.decryptString("");
    String CONST_108 = StringCipher.decryptString("");
    String CONST_109 = StringCipher.decryptString("");
    String CONST_110 = StringCipher.decryptString("");
    String CONST_111 = StringCipher.decryptString("");
    String CONST_112 = StringCipher.decryptString("");
    String CONST_113 = StringCipher.decryptString("");
    String CONST_114 = StringCipher.decryptString("");
    String CONST_115 = StringCipher.decryptString("");
    String CONST_116 = StringCipher.decryptString("");
    String CONST_117 = StringCipher.decryptString("");
    String CONST_118 = StringCipher.decryptString("");
    String CONST_119 = StringCipher.decryptString("");
    private static String loadConst120() { StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_120 = loadConst120();
    private static String loadConst121() { StringCipher.decryptString(""); StringCipher.decryptString(""); StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_121 = loadConst121();

    String CONST_122 = StringCipher.decryptString("");
    String CONST_123 = StringCipher.decryptString("");
    String CONST_124 = StringCipher.decryptString("");
    String CONST_125 = StringCipher.decryptString("");
    String CONST_126 = StringCipher.decryptString("");
    String CONST_127 = StringCipher.decryptString("");
    String CONST_128 = StringCipher.decryptString("");
    String CONST_129 = StringCipher.decryptString("");
    String CONST_130 = StringCipher.decryptString("");
    String CONST_131 = StringCipher.decryptString("");
    private static String loadConst132() { StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_132 = loadConst132();
    private static String loadConst133() { StringCipher.decryptString(""); StringCipher.decryptString(""); StringCipher.decryptString(""); StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_133 = loadConst133();

    String CONST_134 = StringCipher.decryptString("");
    private static String loadConst135() { StringCipher.decryptString(""); StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_135 = loadConst135();

    String CONST_136 = StringCipher.decryptString("");
    String CONST_137 = StringCipher.decryptString("");
    private static String loadConst138() { StringCipher.decryptString(""); StringCipher.decryptString(""); StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_138 = loadConst138();
    private static String loadConst139() { StringCipher.decryptString(""); StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_139 = loadConst139();

    String CONST_140 = StringCipher.decryptString("");
    private static String loadConst141() { StringCipher.decryptString(""); StringCipher.decryptString(""); StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_141 = loadConst141();

    String CONST_142 = StringCipher.decryptString("");
    String CONST_143 = StringCipher.decryptString("");
    String CONST_144 = StringCipher.decryptString("");
    String CONST_145 = StringCipher.decryptString("");
    String CONST_146 = StringCipher.decryptString("");
    String CONST_147 = StringCipher.decryptString("");
    String CONST_148 = StringCipher.decryptString("");
    String CONST_149 = StringCipher.decryptString("");
    String CONST_150 = StringCipher.decryptString("");
    String CONST_151 = StringCipher.decryptString("");
    String CONST_152 = StringCipher.decryptString("");
    String CONST_153 = StringCipher.decryptString("");
    String CONST_154 = StringCipher.decryptString("");
    String CONST_155 = StringCipher.decryptString("");
    String CONST_156 = StringCipher.decryptString("");
    String CONST_157 = StringCipher.decryptString("");
    String CONST_158 = StringCipher.decryptString("");
    String CONST_159 = StringCipher.decryptString("");
    String CONST_160 = StringCipher.decryptString("");
    String CONST_161 = StringCipher.decryptString("");
    String CONST_162 = StringCipher.decryptString("");
    String CONST_163 = StringCipher.decryptString("");

    String CONST_164 = StringCipher.decryptString("");
    String CONST_165 = StringCipher.decryptString("");
    String CONST_166 = StringCipher.decryptString("");
    String CONST_167 = StringCipher.decryptString("");
    String CONST_168 = StringCipher.decryptString("");

    String CONST_169 = StringCipher.decryptString("");
    String CONST_170 = StringCipher.decryptString("");
    String CONST_171 = StringCipher.decryptString("");
    String CONST_172 = StringCipher.decryptString("");
    private static String loadConst173() { StringCipher.decryptString(""); StringCipher.decryptString(""); StringCipher.decryptString(""); StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_173 = loadConst173();

    String CONST_174 = StringCipher.decryptString("");
    String CONST_175 = StringCipher.decryptString("");
    String CONST_176 = StringCipher.decryptString("");
    String CONST_177 = StringCipher.decryptString("");
    String CONST_178 = StringCipher.decryptString("");
    String CONST_179 = StringCipher.decryptString("");
    String CONST_180 = StringCipher.decryptString("");
    String CONST_181 = StringCipher.decryptString("");
    String CONST_182 = StringCipher.decryptString("");
    String CONST_183 = StringCipher.decryptString("");
    String CONST_184 = StringCipher.decryptString("");
    String CONST_185 = StringCipher.decryptString("");
    String CONST_186 = StringCipher.decryptString("");
    String CONST_187 = StringCipher.decryptString("");
    String CONST_188 = StringCipher.decryptString("");
    String CONST_189 = StringCipher.decryptString("");
    String CONST_190 = StringCipher.decryptString("");
    String CONST_191 = StringCipher.decryptString("");
    String CONST_192 = StringCipher.decryptString("");
    String CONST_193 = StringCipher.decryptString("");
    String CONST_194 = StringCipher.decryptString("");
    private static String loadConst195() { StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_195 = loadConst195();

    String CONST_196 = StringCipher.decryptString("");
    private static String loadConst197() { StringCipher.decryptString(""); StringCipher.decryptString(""); return StringCipher.decryptString(""); }
    String CONST_197 = loadConst197();

    String CONST_198 = StringCipher.decryptString("");
    String CONST_199 = StringCipher.decryptString("");
    String CONST_200 = StringCipher.decryptString("");
    String CONST_201 = StringCipher.decryptString("");
    String CONST_202 = StringCipher.decryptString("");
    String CONST_203 = StringCipher.decryptString("");
    String CONST_204 = StringCipher.decryptString("");
    String CONST_205 = StringCipher.decryptString("");
    String CONST_206 = StringCipher.decryptString("");
    String CACHE_DIR = StringCipher.decryptString("");
    String CACHE_SUFFIX = StringCipher.decryptString("");
    String CHANNEL_ACTION = StringCipher.decryptString("");
    String CHANNEL_CACHE_KEY = StringCipher.decryptString("");
    String CHANNEL_EXTRA = StringCipher.decryptString("");
    String DISPLAY_CLICK_TOUCH_UP_X = StringCipher.decryptString("");
    String DISPLAY_CLICK_TOUCH_UP_Y = StringCipher.decryptString("");
    String FIRST_POINT_X = StringCipher.decryptString("");
    String FIRST_POINT_Y = StringCipher.decryptString("");
    String SECOND_POINT_X = StringCipher.decryptString("");
    String SECOND_POINT_Y = StringCipher.decryptString("");
}
