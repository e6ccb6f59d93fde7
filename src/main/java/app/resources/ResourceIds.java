/*
 * Supplies fixed tables of integer attribute ids as public static int arrays, plus int fields
 * whose names pair an array with one position inside it. For example, attrs20Index5 holds 5 and
 * picks out attrs20[5]. A caller hands over an array to request that set of ids and reads a single
 * entry through the matching index field. That field only means something against the array named
 * in its prefix, or against results kept in that array's order. No method runs here: the class is
 * abstract and every member is static, and since no field is final, any value can be reassigned at
 * run time and readers see the current value rather than one fixed at compile time.
 */
package app.resources;

/**
 * Styleable attribute id arrays, each followed by the positions of single attributes within it.
 */
public abstract class ResourceIds {
	/**
	 * Holds 29 ids in ascending numeric order, and no index field names a position in it, so
	 * callers count positions themselves; for example, 0x7F0301A1 sits at attrs1[12]. Several ids
	 * recur elsewhere at other positions, such as 0x7F0301A1 at attrs11[3] and as the only entry
	 * of attrs46, so a position learned here never carries over to another array.
	 */
	public static int[] attrs1 = {
		0x7F030048,
		0x7F03004F,
		0x7F030050,
		0x7F03013F,
		0x7F030140,
		0x7F030141,
		0x7F030142,
		0x7F030143,
		0x7F030144,
		0x7F03016D,
		0x7F030180,
		0x7F030181,
		0x7F0301A1,
		0x7F030217,
		0x7F03021F,
		0x7F030225,
		0x7F030226,
		0x7F03022A,
		0x7F03023D,
		0x7F030253,
		0x7F0302D7,
		0x7F03035A,
		0x7F03038D,
		0x7F030394,
		0x7F030395,
		0x7F03040E,
		0x7F030412,
		0x7F030497,
		0x7F0304A5
	};

	/**
	 * Requests a single id, 0x010100B3, which also opens attrs43, attrs68 and attrs101 at position
	 * 0, so for this one id position 0 agrees across all four arrays while their later positions
	 * differ.
	 */
	public static int[] attrs2 = {
		0x010100B3
	};

	/**
	 * Holds only 0x0101013F, which also opens attrs27 but is attrs38[11], so agreement at position
	 * 0 with attrs27 holds only because both arrays start with it.
	 */
	public static int[] attrs3 = {
		0x0101013F
	};

	/**
	 * Has length 0, so it requests nothing and has no valid position: a loop over it runs zero
	 * times and reading attrs4[0] throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] attrs4 = {
	};

	/**
	 * Repeats five ids from attrs1 at other positions, for example 0x7F030217 is attrs5[3] but
	 * attrs1[13]; 0x7F0300E8 at position 2 is the one id absent from attrs1, and an index taken
	 * from either array must not be applied to the other.
	 */
	public static int[] attrs5 = {
		0x7F030048,
		0x7F03004F,
		0x7F0300E8,
		0x7F030217,
		0x7F030412,
		0x7F0304A5
	};

	public static int[] attrs6 = {
		0x7F0301BC,
		0x7F030243
	};

	/**
	 * Mixes one 0x0101-prefixed id with seven 0x7F-prefixed ones in ascending order; its first id
	 * 0x010100F2 reappears at position 1 of attrs128 and attrs142, not at position 0.
	 */
	public static int[] attrs7 = {
		0x010100F2,
		0x7F030093,
		0x7F030096,
		0x7F0302CC,
		0x7F0302CD,
		0x7F030356,
		0x7F0303D6,
		0x7F0303DE
	};

	/**
	 * Contains the same six ids in the same order as attrs123, but the two literals create
	 * separate array objects, so writing into one leaves the other unchanged and an identity
	 * comparison between them is false.
	 */
	public static int[] attrs8 = {
		0x0101011C,
		0x01010194,
		0x01010195,
		0x01010196,
		0x0101030C,
		0x0101030D
	};

	/**
	 * Shares 0x01010199 with attrs10 and attrs124, where it is at position 0, while here it comes
	 * at position 1 after 0x010100D0.
	 */
	public static int[] attrs9 = {
		0x010100D0,
		0x01010199
	};

	public static int[] attrs10 = {
		0x01010199,
		0x01010449,
		0x0101044A,
		0x0101044B
	};

	/**
	 * Its first id 0x010100D4 is also the first entry of attrs74 and attrs140, while its
	 * 0x7F0301A1 at position 3 sits at position 9 in attrs74, so the three arrays line up at
	 * position 0 and differ later.
	 */
	public static int[] attrs11 = {
		0x010100D4,
		0x0101048F,
		0x01010540,
		0x7F0301A1,
		0x7F0301BD,
		0x7F0302C1,
		0x7F0302C2,
		0x7F0302C3,
		0x7F030404
	};

	public static int[] attrs12 = {
		0x7F0303FB,
		0x7F0303FC,
		0x7F030400,
		0x7F030401
	};

	public static int[] attrs13 = {
		0x7F0302BD,
		0x7F0302BE,
		0x7F0302BF
	};

	/**
	 * Is empty like attrs4, with the same consequences: nothing is requested and no index into it
	 * is valid.
	 */
	public static int[] attrs14 = {
	};

	public static int[] attrs15 = {
		0x01010119,
		0x7F0303F0,
		0x7F030494,
		0x7F030495
	};

	public static int[] attrs16 = {
		0x01010142,
		0x7F03048E,
		0x7F03048F,
		0x7F030490
	};

	/**
	 * Holds seven framework-prefixed ids starting with 0x01010034, the same first id as attrs18,
	 * attrs29, attrs86, attrs113, attrs114, attrs133 and attrs135, so position 0 names that id in
	 * every one of these arrays.
	 */
	public static int[] attrs17 = {
		0x01010034,
		0x0101016D,
		0x0101016E,
		0x0101016F,
		0x01010170,
		0x01010392,
		0x01010393
	};

	/**
	 * Positions 16 to 21 hold 0x7F030201, 0x7F03020A, 0x7F03026F, 0x7F0302C5, 0x7F03043C and
	 * 0x7F030473; attrs130 ends with four of these at positions 12 to 15, so attrs130Index12 means
	 * 0x7F030201 there but would select 0x7F030194 if read against attrs18.
	 */
	public static int[] attrs18 = {
		0x01010034,
		0x7F030041,
		0x7F030042,
		0x7F030043,
		0x7F030044,
		0x7F030045,
		0x7F03018D,
		0x7F03018E,
		0x7F03018F,
		0x7F030190,
		0x7F030192,
		0x7F030193,
		0x7F030194,
		0x7F030195,
		0x7F0301A5,
		0x7F0301DD,
		0x7F030201,
		0x7F03020A,
		0x7F03026F,
		0x7F0302C5,
		0x7F03043C,
		0x7F030473
	};

	/**
	 * Begins with two framework ids, 0x01010057 and 0x010100AE, followed by an ascending run of
	 * 0x7F ids, and no index field names any of its positions; 0x7F030002 is therefore read as
	 * attrs19[2], and inserting or removing an entry shifts every later position by one.
	 */
	public static int[] attrs19 = {
		0x01010057,
		0x010100AE,
		0x7F030002,
		0x7F030003,
		0x7F030004,
		0x7F030005,
		0x7F030006,
		0x7F030007,
		0x7F030008,
		0x7F030009,
		0x7F03000A,
		0x7F03000B,
		0x7F03000C,
		0x7F03000D,
		0x7F03000E,
		0x7F030010,
		0x7F030011,
		0x7F030012,
		0x7F030013,
		0x7F030014,
		0x7F030015,
		0x7F030016,
		0x7F030017,
		0x7F030018,
		0x7F030019,
		0x7F03001A,
		0x7F03001B,
		0x7F03001C,
		0x7F03001D,
		0x7F03001E,
		0x7F03001F,
		0x7F030020,
		0x7F030021,
		0x7F030022,
		0x7F030027,
		0x7F030029,
		0x7F03002A,
		0x7F03002B,
		0x7F03002C,
		0x7F03003F,
		0x7F030078,
		0x7F03008B,
		0x7F03008C,
		0x7F03008D,
		0x7F03008E,
		0x7F03008F,
		0x7F030098,
		0x7F030099,
		0x7F0300B3,
		0x7F0300BE,
		0x7F0300F5,
		0x7F0300F6,
		0x7F0300F7,
		0x7F0300F9,
		0x7F0300FA,
		0x7F0300FB,
		0x7F0300FC,
		0x7F030115,
		0x7F030117,
		0x7F03012D,
		0x7F03014E,
		0x7F03017D,
		0x7F03017E,
		0x7F03017F,
		0x7F030183,
		0x7F030188,
		0x7F03019A,
		0x7F03019B,
		0x7F03019E,
		0x7F03019F,
		0x7F0301A0,
		0x7F030225,
		0x7F030237,
		0x7F0302C8,
		0x7F0302C9,
		0x7F0302CA,
		0x7F0302CB,
		0x7F0302CE,
		0x7F0302CF,
		0x7F0302D0,
		0x7F0302D1,
		0x7F0302D2,
		0x7F0302D3,
		0x7F0302D4,
		0x7F0302D5,
		0x7F0302D6,
		0x7F030376,
		0x7F030377,
		0x7F030378,
		0x7F03038C,
		0x7F03038E,
		0x7F03039C,
		0x7F03039E,
		0x7F03039F,
		0x7F0303A0,
		0x7F0303BB,
		0x7F0303BC,
		0x7F0303BD,
		0x7F0303BE,
		0x7F0303E8,
		0x7F0303E9,
		0x7F030419,
		0x7F030453,
		0x7F030455,
		0x7F030456,
		0x7F030457,
		0x7F030459,
		0x7F03045A,
		0x7F03045B,
		0x7F03045C,
		0x7F030467,
		0x7F030468,
		0x7F0304A8,
		0x7F0304A9,
		0x7F0304AB,
		0x7F0304AC,
		0x7F0304D1,
		0x7F0304DF,
		0x7F0304E0,
		0x7F0304E1,
		0x7F0304E2,
		0x7F0304E3,
		0x7F0304E4,
		0x7F0304E5,
		0x7F0304E6,
		0x7F0304E7,
		0x7F0304E8
	};

	/**
	 * Pairs with the 27 fields attrs20Index0 through attrs20Index26, one per position, so the
	 * array length and the highest index field move together: a 28th entry would need its own
	 * attrs20Index27, and dropping one would leave attrs20Index26 out of range.
	 */
	public static int[] attrs20 = {
		0x7F03003D,
		0x7F030049,
		0x7F030053,
		0x7F030054,
		0x7F030055,
		0x7F030056,
		0x7F030057,
		0x7F030059,
		0x7F03005A,
		0x7F03005B,
		0x7F03005C,
		0x7F03005D,
		0x7F03005E,
		0x7F03005F,
		0x7F030060,
		0x7F030061,
		0x7F030062,
		0x7F030063,
		0x7F030227,
		0x7F030228,
		0x7F03026E,
		0x7F030311,
		0x7F030315,
		0x7F030360,
		0x7F030362,
		0x7F0304CF,
		0x7F0304D0
	};

	/**
	 * Has no initializer and so holds Java's default of 0, the first position, which selects
	 * 0x7F03003D; since it is not final it stays 0 only until some code assigns it.
	 */
	public static int attrs20Index0;
	public static int attrs20Index1 = 1;
	public static int attrs20Index2 = 2;
	public static int attrs20Index3 = 3;
	public static int attrs20Index4 = 4;
	/**
	 * Worked case: attrs20Index5 is 5, and attrs20[5] is 0x7F030056, the sixth entry counting from
	 * 0x7F03003D at position 0.
	 */
	public static int attrs20Index5 = 5;
	public static int attrs20Index6 = 6;
	public static int attrs20Index7 = 7;
	public static int attrs20Index8 = 8;
	public static int attrs20Index9 = 9;
	public static int attrs20Index10 = 10;
	public static int attrs20Index11 = 11;
	public static int attrs20Index12 = 12;
	public static int attrs20Index13 = 13;
	public static int attrs20Index14 = 14;
	public static int attrs20Index15 = 15;
	public static int attrs20Index16 = 16;
	public static int attrs20Index17 = 17;
	public static int attrs20Index18 = 18;
	public static int attrs20Index19 = 19;
	public static int attrs20Index20 = 20;
	public static int attrs20Index21 = 21;
	public static int attrs20Index22 = 22;
	public static int attrs20Index23 = 23;
	public static int attrs20Index24 = 24;
	public static int attrs20Index25 = 25;
	/**
	 * The highest legal position, since attrs20 has 27 entries; attrs20[26] is 0x7F0304D0.
	 */
	public static int attrs20Index26 = 26;

	/**
	 * Nine ids read by literal position only; its first, 0x01010139, is the sole
	 * framework-prefixed entry and comes before the 0x7F ids.
	 */
	public static int[] attrs21 = {
		0x01010139,
		0x7F03021C,
		0x7F03023E,
		0x7F03031E,
		0x7F0303CF,
		0x7F0303D1,
		0x7F0304B4,
		0x7F0304B7,
		0x7F0304BC
	};

	/**
	 * Seventeen 0x7F ids with no index fields; 0x7F0301A1 at position 2 is the same id attrs1
	 * holds at position 12.
	 */
	public static int[] attrs22 = {
		0x7F030028,
		0x7F030051,
		0x7F0301A1,
		0x7F0301CF,
		0x7F0301D0,
		0x7F0301D1,
		0x7F0301D2,
		0x7F0301D3,
		0x7F0301D4,
		0x7F0301D5,
		0x7F030220,
		0x7F03031A,
		0x7F030359,
		0x7F03036E,
		0x7F030370,
		0x7F030371,
		0x7F0303AA
	};

	/**
	 * Five ids, with index fields declared for positions 0 to 2; positions 3 and 4, holding
	 * 0x7F0303C2 and 0x7F0303CA, are reached by literal index.
	 */
	public static int[] attrs23 = {
		0x01010140,
		0x7F030135,
		0x7F03024D,
		0x7F0303C2,
		0x7F0303CA
	};

	/**
	 * Resolves to 0x01010140; that id is attrs27[1], so using attrs23Index0 against attrs27 would
	 * select 0x0101013F instead.
	 */
	public static int attrs23Index0;
	public static int attrs23Index1 = 1;
	public static int attrs23Index2 = 2;

	/**
	 * Holds 24 ids whose first five, from 0x0101011F to 0x7F03006A, open attrs117 in the same
	 * order, which is why attrs24Index4 and attrs117Index4 both land on 0x7F03006A; from position
	 * 5 on the two arrays diverge.
	 */
	public static int[] attrs24 = {
		0x0101011F,
		0x01010120,
		0x01010440,
		0x7F030051,
		0x7F03006A,
		0x7F03006B,
		0x7F03006C,
		0x7F03006D,
		0x7F03006E,
		0x7F030070,
		0x7F030071,
		0x7F030072,
		0x7F030073,
		0x7F030211,
		0x7F0302DC,
		0x7F0302DD,
		0x7F0302DE,
		0x7F03036E,
		0x7F030370,
		0x7F030371,
		0x7F030375,
		0x7F0303C2,
		0x7F0303CA,
		0x7F0303CE
	};

	/**
	 * The named positions for attrs24 run from 0 to 21 and then jump to 23; position 22 holds
	 * 0x7F0303CA and has no named field.
	 */
	public static int attrs24Index0;
	public static int attrs24Index1 = 1;
	public static int attrs24Index2 = 2;
	public static int attrs24Index3 = 3;
	public static int attrs24Index4 = 4;
	public static int attrs24Index5 = 5;
	public static int attrs24Index6 = 6;
	public static int attrs24Index7 = 7;
	public static int attrs24Index8 = 8;
	public static int attrs24Index9 = 9;
	public static int attrs24Index10 = 10;
	public static int attrs24Index11 = 11;
	public static int attrs24Index12 = 12;
	public static int attrs24Index13 = 13;
	public static int attrs24Index14 = 14;
	public static int attrs24Index15 = 15;
	public static int attrs24Index16 = 16;
	public static int attrs24Index17 = 17;
	public static int attrs24Index18 = 18;
	public static int attrs24Index19 = 19;
	public static int attrs24Index20 = 20;
	public static int attrs24Index21 = 21;
	/**
	 * Points at the final entry, 0x7F0303CE; with 24 entries this is the highest legal position.
	 */
	public static int attrs24Index23 = 23;

	public static int[] attrs25 = {
		0x7F03002E
	};

	public static int[] attrs26 = {
		0x7F03039B,
		0x7F0303CD
	};

	/**
	 * Thirteen ids starting with 0x0101013F and 0x01010140, which attrs38 holds at positions 11
	 * and 12 and attrs135 at positions 4 and 5.
	 */
	public static int[] attrs27 = {
		0x0101013F,
		0x01010140,
		0x7F03009C,
		0x7F03009D,
		0x7F03009E,
		0x7F0300A0,
		0x7F0300A1,
		0x7F0300A2,
		0x7F030145,
		0x7F030146,
		0x7F030148,
		0x7F030149,
		0x7F03014B
	};

	/**
	 * The single index field for attrs27 selects position 3, 0x7F03009D; every other entry is read
	 * by literal position.
	 */
	public static int attrs27Index3 = 3;

	public static int[] attrs28 = {
		0x01010108,
		0x7F0300B0,
		0x7F0300B1,
		0x7F0300B2
	};

	/**
	 * Holds 42 entries at positions 0 to 41, starting with seven framework ids before the 0x7F
	 * run.
	 */
	public static int[] attrs29 = {
		0x01010034,
		0x01010095,
		0x01010098,
		0x010100AB,
		0x0101011F,
		0x0101014F,
		0x010101E5,
		0x7F0300B6,
		0x7F0300B7,
		0x7F0300BB,
		0x7F0300BC,
		0x7F0300BF,
		0x7F0300C0,
		0x7F0300C1,
		0x7F0300C3,
		0x7F0300C4,
		0x7F0300C5,
		0x7F0300C6,
		0x7F0300C7,
		0x7F0300C8,
		0x7F0300C9,
		0x7F0300CE,
		0x7F0300CF,
		0x7F0300D0,
		0x7F0300D2,
		0x7F0300E1,
		0x7F0300E2,
		0x7F0300E3,
		0x7F0300E4,
		0x7F0300E5,
		0x7F0300E6,
		0x7F0300E7,
		0x7F0301B1,
		0x7F03021D,
		0x7F03022B,
		0x7F03022F,
		0x7F0303AC,
		0x7F0303C2,
		0x7F0303CA,
		0x7F0303D3,
		0x7F030469,
		0x7F030478
	};

	/**
	 * Fields for attrs29 cover 0, 1, 3 to 37 and 39 to 41; positions 2 and 38, holding 0x01010098
	 * and 0x7F0303CA, have no named field.
	 */
	public static int attrs29Index0;
	public static int attrs29Index1 = 1;
	public static int attrs29Index3 = 3;
	public static int attrs29Index4 = 4;
	public static int attrs29Index5 = 5;
	public static int attrs29Index6 = 6;
	public static int attrs29Index7 = 7;
	public static int attrs29Index8 = 8;
	public static int attrs29Index9 = 9;
	public static int attrs29Index10 = 10;
	public static int attrs29Index11 = 11;
	public static int attrs29Index12 = 12;
	public static int attrs29Index13 = 13;
	public static int attrs29Index14 = 14;
	public static int attrs29Index15 = 15;
	public static int attrs29Index16 = 16;
	public static int attrs29Index17 = 17;
	public static int attrs29Index18 = 18;
	public static int attrs29Index19 = 19;
	public static int attrs29Index20 = 20;
	public static int attrs29Index21 = 21;
	public static int attrs29Index22 = 22;
	public static int attrs29Index23 = 23;
	public static int attrs29Index24 = 24;
	public static int attrs29Index25 = 25;
	public static int attrs29Index26 = 26;
	public static int attrs29Index27 = 27;
	public static int attrs29Index28 = 28;
	public static int attrs29Index29 = 29;
	public static int attrs29Index30 = 30;
	public static int attrs29Index31 = 31;
	public static int attrs29Index32 = 32;
	public static int attrs29Index33 = 33;
	public static int attrs29Index34 = 34;
	public static int attrs29Index35 = 35;
	public static int attrs29Index36 = 36;
	public static int attrs29Index37 = 37;
	public static int attrs29Index39 = 39;
	public static int attrs29Index40 = 40;
	/**
	 * Highest position, matching the final entry 0x7F030478.
	 */
	public static int attrs29Index41 = 41;

	public static int[] attrs30 = {
		0x7F0300B5,
		0x7F0300CA,
		0x7F0300CB,
		0x7F0300CC,
		0x7F0303BF,
		0x7F0303DF,
		0x7F0303E0
	};

	public static int[] attrs31 = {
		0x7F03023F,
		0x7F030241,
		0x7F030242
	};

	/**
	 * Its two ids are named by attrs32Index0 and attrs32Index1, selecting 0x7F0300DD and
	 * 0x7F0300E0 respectively.
	 */
	public static int[] attrs32 = {
		0x7F0300DD,
		0x7F0300E0
	};

	public static int attrs32Index0;
	public static int attrs32Index1 = 1;

	/**
	 * 0x7F0302FB at position 1 is also the sole entry of attrs107, so attrs33Index1 and
	 * attrs107Index0 select the same id from different arrays, by 1 here and by 0 there.
	 */
	public static int[] attrs33 = {
		0x7F0300DE,
		0x7F0302FB,
		0x7F0303C0
	};

	public static int attrs33Index0;
	public static int attrs33Index1 = 1;
	public static int attrs33Index2 = 2;

	/**
	 * Twenty-four 0x7F ids without index fields; its 0x7F030497 at position 18 is attrs1[27], one
	 * id at unrelated positions in separate tables.
	 */
	public static int[] attrs34 = {
		0x7F0300EC,
		0x7F0300ED,
		0x7F0300EE,
		0x7F03014C,
		0x7F0301BF,
		0x7F0301C0,
		0x7F0301C1,
		0x7F0301C2,
		0x7F0301C3,
		0x7F0301C4,
		0x7F0301C5,
		0x7F0301C6,
		0x7F0301CE,
		0x7F03020C,
		0x7F030314,
		0x7F0303B5,
		0x7F0303B7,
		0x7F030405,
		0x7F030497,
		0x7F030499,
		0x7F03049A,
		0x7F0304A1,
		0x7F0304A4,
		0x7F0304A7
	};

	public static int[] attrs35 = {
		0x7F030278,
		0x7F030279
	};

	public static int[] attrs36 = {
		0x010101A5,
		0x0101031F,
		0x01010647,
		0x7F03002F,
		0x7F03026A
	};

	/**
	 * Shares 0x01010107 and 0x7F030090 at positions 0 and 1 with attrs79, but 0x7F03009A is
	 * position 2 here and position 5 there, so attrs79's index fields do not transfer.
	 */
	public static int[] attrs37 = {
		0x01010107,
		0x7F030090,
		0x7F03009A,
		0x7F03009B
	};

	/**
	 * A long run of framework ids followed by 0x7F ids, with no index fields; attrs41 repeats most
	 * of it but inserts 0x010101B5 and 0x010101B6 at positions 13 and 14, so shared ids from there
	 * on sit later in attrs41, for example 0x0101031F is attrs38[13] and attrs41[15].
	 */
	public static int[] attrs38 = {
		0x010100C4,
		0x010100D0,
		0x010100DC,
		0x010100F4,
		0x010100F5,
		0x010100F7,
		0x010100F8,
		0x010100F9,
		0x010100FA,
		0x0101011F,
		0x01010120,
		0x0101013F,
		0x01010140,
		0x0101031F,
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103B5,
		0x010103B6,
		0x010103FA,
		0x01010440,
		0x7F030032,
		0x7F030035,
		0x7F030065,
		0x7F030066,
		0x7F030067,
		0x7F0300AF,
		0x7F03013A,
		0x7F03013B,
		0x7F03018C,
		0x7F0301ED,
		0x7F0301EE,
		0x7F0301EF,
		0x7F0301F0,
		0x7F0301F1,
		0x7F0301F2,
		0x7F0301F3,
		0x7F0301F4,
		0x7F0301F5,
		0x7F0301F6,
		0x7F0301F7,
		0x7F0301F8,
		0x7F0301F9,
		0x7F0301FB,
		0x7F0301FC,
		0x7F0301FD,
		0x7F0301FE,
		0x7F0301FF,
		0x7F030213,
		0x7F03027D,
		0x7F03027E,
		0x7F03027F,
		0x7F030280,
		0x7F030281,
		0x7F030282,
		0x7F030283,
		0x7F030284,
		0x7F030285,
		0x7F030286,
		0x7F030287,
		0x7F030288,
		0x7F030289,
		0x7F03028A,
		0x7F03028B,
		0x7F03028C,
		0x7F03028D,
		0x7F03028E,
		0x7F03028F,
		0x7F030290,
		0x7F030291,
		0x7F030292,
		0x7F030293,
		0x7F030294,
		0x7F030295,
		0x7F030296,
		0x7F030297,
		0x7F030298,
		0x7F030299,
		0x7F03029A,
		0x7F03029B,
		0x7F03029C,
		0x7F03029D,
		0x7F03029E,
		0x7F03029F,
		0x7F0302A0,
		0x7F0302A1,
		0x7F0302A2,
		0x7F0302A3,
		0x7F0302A4,
		0x7F0302A5,
		0x7F0302A6,
		0x7F0302A7,
		0x7F0302A8,
		0x7F0302A9,
		0x7F0302AA,
		0x7F0302AC,
		0x7F0302AD,
		0x7F0302AE,
		0x7F0302AF,
		0x7F0302B0,
		0x7F0302B1,
		0x7F0302B2,
		0x7F0302B3,
		0x7F0302B4,
		0x7F0302B8,
		0x7F0302C0,
		0x7F030350,
		0x7F030351,
		0x7F03037E,
		0x7F030385,
		0x7F03038A,
		0x7F030396,
		0x7F030397,
		0x7F030398,
		0x7F0304BF,
		0x7F0304C1,
		0x7F0304C3,
		0x7F0304D6
	};

	/**
	 * Opens with 0x010100C4 like attrs38, but position 1 holds 0x010100D5 where attrs38 has
	 * 0x010100D0, so the two arrays already disagree at position 1 despite sharing many later ids.
	 */
	public static int[] attrs39 = {
		0x010100C4,
		0x010100D5,
		0x010100D6,
		0x010100D7,
		0x010100D8,
		0x010100D9,
		0x010100DC,
		0x010100F4,
		0x010100F5,
		0x010100F6,
		0x010100F7,
		0x010100F8,
		0x010100F9,
		0x010100FA,
		0x0101011F,
		0x01010120,
		0x0101013F,
		0x01010140,
		0x010103B3,
		0x010103B4,
		0x010103B5,
		0x010103B6,
		0x01010440,
		0x0101053B,
		0x0101053C,
		0x7F030065,
		0x7F030066,
		0x7F030067,
		0x7F0300AF,
		0x7F0300D6,
		0x7F0300D7,
		0x7F0300D8,
		0x7F0300D9,
		0x7F0300DA,
		0x7F030137,
		0x7F03013A,
		0x7F03013B,
		0x7F0301ED,
		0x7F0301EE,
		0x7F0301EF,
		0x7F0301F0,
		0x7F0301F1,
		0x7F0301F2,
		0x7F0301F3,
		0x7F0301F4,
		0x7F0301F5,
		0x7F0301F6,
		0x7F0301F7,
		0x7F0301F8,
		0x7F0301F9,
		0x7F0301FB,
		0x7F0301FC,
		0x7F0301FD,
		0x7F0301FE,
		0x7F0301FF,
		0x7F030213,
		0x7F030272,
		0x7F03027D,
		0x7F03027E,
		0x7F03027F,
		0x7F030280,
		0x7F030281,
		0x7F030282,
		0x7F030283,
		0x7F030284,
		0x7F030285,
		0x7F030286,
		0x7F030287,
		0x7F030288,
		0x7F030289,
		0x7F03028A,
		0x7F03028B,
		0x7F03028C,
		0x7F03028D,
		0x7F03028E,
		0x7F03028F,
		0x7F030290,
		0x7F030291,
		0x7F030292,
		0x7F030293,
		0x7F030294,
		0x7F030295,
		0x7F030296,
		0x7F030297,
		0x7F030298,
		0x7F030299,
		0x7F03029A,
		0x7F03029B,
		0x7F03029C,
		0x7F03029D,
		0x7F03029E,
		0x7F03029F,
		0x7F0302A0,
		0x7F0302A1,
		0x7F0302A2,
		0x7F0302A3,
		0x7F0302A4,
		0x7F0302A5,
		0x7F0302A6,
		0x7F0302A7,
		0x7F0302A8,
		0x7F0302A9,
		0x7F0302AA,
		0x7F0302AC,
		0x7F0302AD,
		0x7F0302AE,
		0x7F0302AF,
		0x7F0302B0,
		0x7F0302B1,
		0x7F0302B2,
		0x7F0302B3,
		0x7F0302B4,
		0x7F0302B8,
		0x7F0302B9,
		0x7F0302C0
	};

	public static int[] attrs40 = {
		0x7F03013D,
		0x7F030389
	};

	/**
	 * Its framework ids end with 0x01010440 at position 28, and the 0x7F ids begin at position 29
	 * with 0x7F030032.
	 */
	public static int[] attrs41 = {
		0x010100C4,
		0x010100D0,
		0x010100DC,
		0x010100F4,
		0x010100F5,
		0x010100F7,
		0x010100F8,
		0x010100F9,
		0x010100FA,
		0x0101011F,
		0x01010120,
		0x0101013F,
		0x01010140,
		0x010101B5,
		0x010101B6,
		0x0101031F,
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103B5,
		0x010103B6,
		0x010103FA,
		0x01010440,
		0x7F030032,
		0x7F030035,
		0x7F030065,
		0x7F030066,
		0x7F030067,
		0x7F0300AF,
		0x7F030136,
		0x7F03013A,
		0x7F03013B,
		0x7F03017C,
		0x7F03018C,
		0x7F0301ED,
		0x7F0301EE,
		0x7F0301EF,
		0x7F0301F0,
		0x7F0301F1,
		0x7F0301F2,
		0x7F0301F3,
		0x7F0301F4,
		0x7F0301F5,
		0x7F0301F6,
		0x7F0301F7,
		0x7F0301F8,
		0x7F0301F9,
		0x7F0301FB,
		0x7F0301FC,
		0x7F0301FD,
		0x7F0301FE,
		0x7F0301FF,
		0x7F030213,
		0x7F03027D,
		0x7F03027E,
		0x7F03027F,
		0x7F030280,
		0x7F030281,
		0x7F030282,
		0x7F030283,
		0x7F030284,
		0x7F030285,
		0x7F030286,
		0x7F030287,
		0x7F030288,
		0x7F030289,
		0x7F03028A,
		0x7F03028B,
		0x7F03028C,
		0x7F03028D,
		0x7F03028E,
		0x7F030290,
		0x7F030291,
		0x7F030292,
		0x7F030293,
		0x7F030294,
		0x7F030295,
		0x7F030296,
		0x7F030297,
		0x7F030298,
		0x7F030299,
		0x7F03029A,
		0x7F03029B,
		0x7F03029C,
		0x7F03029D,
		0x7F03029E,
		0x7F03029F,
		0x7F0302A0,
		0x7F0302A1,
		0x7F0302A2,
		0x7F0302A3,
		0x7F0302A4,
		0x7F0302A5,
		0x7F0302A7,
		0x7F0302A8,
		0x7F0302A9,
		0x7F0302AA,
		0x7F0302AC,
		0x7F0302AD,
		0x7F0302AE,
		0x7F0302AF,
		0x7F0302B0,
		0x7F0302B1,
		0x7F0302B2,
		0x7F0302B3,
		0x7F0302B4,
		0x7F0302B8,
		0x7F0302C0,
		0x7F030350,
		0x7F030351,
		0x7F03037E,
		0x7F030385,
		0x7F03038A,
		0x7F030398,
		0x7F0304C1,
		0x7F0304C3
	};

	public static int[] attrs42 = {
		0x7F030269,
		0x7F030403
	};

	/**
	 * Starts with 0x010100B3 like attrs2; the six 0x7F ids after it have no named positions.
	 */
	public static int[] attrs43 = {
		0x010100B3,
		0x7F030275,
		0x7F030276,
		0x7F030277,
		0x7F0302AB,
		0x7F0302B6,
		0x7F0302B7
	};

	public static int[] attrs44 = {
		0x7F03003C,
		0x7F030167,
		0x7F030168,
		0x7F030169,
		0x7F03016A,
		0x7F03016B,
		0x7F03016C,
		0x7F03016E,
		0x7F03016F,
		0x7F030170,
		0x7F03031C
	};

	public static int[] attrs45 = {
		0x7F03003A,
		0x7F03003B,
		0x7F030064,
		0x7F0300F4,
		0x7F030191,
		0x7F030210,
		0x7F0303E7,
		0x7F03047E
	};

	public static int[] attrs46 = {
		0x7F0301A1
	};

	public static int[] attrs47 = {
		0x7F0300EB,
		0x7F0301A1,
		0x7F0301C7,
		0x7F0301C8,
		0x7F03021D,
		0x7F0303D3,
		0x7F0303D7
	};

	/**
	 * Both positions are named, by attrs48Index0 and attrs48Index1.
	 */
	public static int[] attrs48 = {
		0x7F030068,
		0x7F030069
	};

	/**
	 * Selects 0x7F030068, which is also the only entry of attrs50, where attrs50Index0 selects it;
	 * both fields are 0 through the default value.
	 */
	public static int attrs48Index0;
	public static int attrs48Index1 = 1;

	public static int[] attrs49 = {
		0x0101000E,
		0x7F030051,
		0x7F030052,
		0x7F030077,
		0x7F0301A1,
		0x7F0301B1,
		0x7F0301D6,
		0x7F0301D7,
		0x7F03021D,
		0x7F030229,
		0x7F030313,
		0x7F030393,
		0x7F0303AC,
		0x7F0303C2,
		0x7F0303CA,
		0x7F0303D3,
		0x7F0304CA
	};

	public static int[] attrs50 = {
		0x7F030068
	};

	public static int attrs50Index0;

	public static int[] attrs51 = {
		0x7F03025E,
		0x7F0302C6
	};

	public static int[] attrs52 = {
		0x7F030202,
		0x7F030203,
		0x7F030204,
		0x7F030205,
		0x7F030206,
		0x7F030207,
		0x7F030208
	};

	public static int[] attrs53 = {
		0x01010532,
		0x01010533,
		0x0101053F,
		0x0101056F,
		0x01010570,
		0x7F030200,
		0x7F030209,
		0x7F03020A,
		0x7F03020B,
		0x7F0304C8
	};

	public static int[] attrs54 = {
		0x01010109,
		0x01010200,
		0x7F03020E
	};

	/**
	 * Together with the next two fields, this covers all three positions of attrs54; this first
	 * one relies on the default 0 and selects 0x01010109.
	 */
	public static int attrs54Index0;
	public static int attrs54Index1 = 1;
	public static int attrs54Index2 = 2;

	/**
	 * Holds 0x01010003, 0x010100D0 and 0x010100D1; attrs56 leaves out the middle id, so 0x010100D1
	 * is position 2 here but position 1 there.
	 */
	public static int[] attrs55 = {
		0x01010003,
		0x010100D0,
		0x010100D1
	};

	public static int[] attrs56 = {
		0x01010003,
		0x010100D1
	};

	public static int[] attrs57 = {
		0x0101019D,
		0x0101019E,
		0x010101A1,
		0x010101A2,
		0x010101A3,
		0x010101A4,
		0x01010201,
		0x0101020B,
		0x01010510,
		0x01010511,
		0x01010512,
		0x01010513
	};

	public static int[] attrs58 = {
		0x010101A5,
		0x01010514
	};

	public static int[] attrs59 = {
		0x7F030031,
		0x7F030074,
		0x7F03008A,
		0x7F03014D,
		0x7F030162,
		0x7F030238,
		0x7F030239,
		0x7F03023A,
		0x7F03023B,
		0x7F03036C,
		0x7F0303AE,
		0x7F0303AF,
		0x7F0303B2,
		0x7F0304D8
	};

	public static int[] attrs60 = {
		0x7F0302DC,
		0x7F0302DD,
		0x7F0302DE,
		0x7F03036E,
		0x7F030370,
		0x7F030371,
		0x7F030373,
		0x7F030375
	};

	/**
	 * Shares its opening 0x0101031F with attrs62 and attrs64, but continues with 0x01010320 and
	 * 0x01010321, which those two arrays lack, so position 1 is 0x01010320 here and 0x01010322
	 * there.
	 */
	public static int[] attrs61 = {
		0x0101031F,
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103FA,
		0x01010440,
		0x7F030166,
		0x7F03020F,
		0x7F030350,
		0x7F030352,
		0x7F0304BF,
		0x7F0304C1,
		0x7F0304C3
	};

	/**
	 * Identical to attrs64 for positions 0 to 15; position 16 holds 0x7F0304DA here but 0x7F0304D9
	 * in attrs64, so from there on every shared id sits one position later in attrs64, for example
	 * 0x7F0304DA at attrs64[17].
	 */
	public static int[] attrs62 = {
		0x0101031F,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103FA,
		0x01010440,
		0x7F030166,
		0x7F03020F,
		0x7F030350,
		0x7F030352,
		0x7F0304C1,
		0x7F0304C3,
		0x7F0304DA,
		0x7F0304DB,
		0x7F0304DC,
		0x7F0304DD,
		0x7F0304DE
	};

	public static int[] attrs63 = {
		0x7F030166,
		0x7F03018C,
		0x7F03020F,
		0x7F030267,
		0x7F030352,
		0x7F03037E,
		0x7F030380,
		0x7F030381,
		0x7F030382,
		0x7F030383,
		0x7F0303E1,
		0x7F0304C1
	};

	public static int[] attrs64 = {
		0x0101031F,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103FA,
		0x01010440,
		0x7F030166,
		0x7F03020F,
		0x7F030350,
		0x7F030352,
		0x7F0304C1,
		0x7F0304C3,
		0x7F0304D9,
		0x7F0304DA,
		0x7F0304DB,
		0x7F0304DC,
		0x7F0304DD
	};

	public static int[] attrs65 = {
		0x7F03020F,
		0x7F030352,
		0x7F030353,
		0x7F030354,
		0x7F030363,
		0x7F030365,
		0x7F030366,
		0x7F0304C5,
		0x7F0304C6,
		0x7F0304C7,
		0x7F0304D3,
		0x7F0304D4,
		0x7F0304D5
	};

	/**
	 * Begins with 0x010100C4 like attrs38, attrs39 and attrs41, but holds 0x010100F4 at position 1
	 * where those hold 0x010100D0 or 0x010100D5.
	 */
	public static int[] attrs66 = {
		0x010100C4,
		0x010100F4,
		0x010100F5,
		0x010100F7,
		0x010100F8,
		0x010100F9,
		0x010100FA,
		0x010103B5,
		0x010103B6,
		0x7F030065,
		0x7F030066,
		0x7F030067,
		0x7F0300AF,
		0x7F03013A,
		0x7F03013B,
		0x7F030213,
		0x7F03027D,
		0x7F03027E,
		0x7F03027F,
		0x7F030280,
		0x7F030281,
		0x7F030282,
		0x7F030283,
		0x7F030284,
		0x7F030285,
		0x7F030286,
		0x7F030287,
		0x7F030288,
		0x7F030289,
		0x7F03028A,
		0x7F03028B,
		0x7F03028C,
		0x7F03028D,
		0x7F03028E,
		0x7F03028F,
		0x7F030290,
		0x7F030291,
		0x7F030292,
		0x7F030293,
		0x7F030294,
		0x7F030295,
		0x7F030296,
		0x7F030297,
		0x7F030298,
		0x7F030299,
		0x7F03029A,
		0x7F03029B,
		0x7F03029C,
		0x7F03029D,
		0x7F03029E,
		0x7F0302A0,
		0x7F0302A1,
		0x7F0302A2,
		0x7F0302A3,
		0x7F0302A4,
		0x7F0302A5,
		0x7F0302A6,
		0x7F0302A7,
		0x7F0302A8,
		0x7F0302A9,
		0x7F0302AA,
		0x7F0302AC,
		0x7F0302AD,
		0x7F0302AE,
		0x7F0302AF,
		0x7F0302B0,
		0x7F0302B1,
		0x7F0302B2,
		0x7F0302B3,
		0x7F0302B4,
		0x7F0302B8,
		0x7F0302C0,
		0x7F030312,
		0x7F030317,
		0x7F03031D,
		0x7F030321
	};

	public static int[] attrs67 = {
		0x010100AF,
		0x010100C4,
		0x01010126,
		0x01010127,
		0x01010128,
		0x7F030181,
		0x7F030186,
		0x7F030318,
		0x7F0303D2
	};

	public static int[] attrs68 = {
		0x010100B3,
		0x010100F4,
		0x010100F5,
		0x01010181
	};

	public static int[] attrs69 = {
		0x7F03023C,
		0x7F030240
	};

	public static int[] attrs70 = {
		0x010102AC,
		0x010102AD
	};

	public static int[] attrs71 = {
		0x7F03004A,
		0x7F03004B,
		0x7F03004C,
		0x7F03004D,
		0x7F030051
	};

	public static int[] attrs72 = {
		0x7F0302DF,
		0x7F0302E0,
		0x7F0302E1,
		0x7F0302E2,
		0x7F0302E3,
		0x7F0302E4
	};

	public static int[] attrs73 = {
		0x01010220,
		0x0101048C,
		0x7F030199,
		0x7F0303DA,
		0x7F0303DB,
		0x7F0303DC,
		0x7F0303DD
	};

	/**
	 * These seven fields cover every position of attrs73, from 0x01010220 at 0 to 0x7F0303DD at 6.
	 */
	public static int attrs73Index0;
	public static int attrs73Index1 = 1;
	public static int attrs73Index2 = 2;
	public static int attrs73Index3 = 3;
	public static int attrs73Index4 = 4;
	public static int attrs73Index5 = 5;
	public static int attrs73Index6 = 6;

	/**
	 * Twenty-two ids; positions 1 to 4 hold 0x010101B7 to 0x010101BA, which attrs77 keeps at
	 * positions 0 to 3, so attrs74Index1 and attrs77Index0 select the same id.
	 */
	public static int[] attrs74 = {
		0x010100D4,
		0x010101B7,
		0x010101B8,
		0x010101B9,
		0x010101BA,
		0x010101E5,
		0x7F030051,
		0x7F030052,
		0x7F030156,
		0x7F0301A1,
		0x7F03022A,
		0x7F03022C,
		0x7F03022D,
		0x7F03022E,
		0x7F030230,
		0x7F030231,
		0x7F0303AC,
		0x7F0303C2,
		0x7F0303CA,
		0x7F030406,
		0x7F030407,
		0x7F0304A6
	};

	/**
	 * Named positions run 0 to 16 and then 19 to 21; positions 17 and 18 hold 0x7F0303C2 and
	 * 0x7F0303CA.
	 */
	public static int attrs74Index0;
	public static int attrs74Index1 = 1;
	public static int attrs74Index2 = 2;
	public static int attrs74Index3 = 3;
	public static int attrs74Index4 = 4;
	public static int attrs74Index5 = 5;
	public static int attrs74Index6 = 6;
	public static int attrs74Index7 = 7;
	public static int attrs74Index8 = 8;
	public static int attrs74Index9 = 9;
	public static int attrs74Index10 = 10;
	public static int attrs74Index11 = 11;
	public static int attrs74Index12 = 12;
	public static int attrs74Index13 = 13;
	public static int attrs74Index14 = 14;
	public static int attrs74Index15 = 15;
	public static int attrs74Index16 = 16;
	public static int attrs74Index19 = 19;
	public static int attrs74Index20 = 20;
	/**
	 * Last entry of attrs74, 0x7F0304A6.
	 */
	public static int attrs74Index21 = 21;

	public static int[] attrs75 = {
		0x0101000E,
		0x7F0300B4,
		0x7F0303BF,
		0x7F0303E0
	};

	/**
	 * These four fields cover attrs75 fully; attrs75Index2 selects 0x7F0303BF, which attrs30 holds
	 * at position 4.
	 */
	public static int attrs75Index0;
	public static int attrs75Index1 = 1;
	public static int attrs75Index2 = 2;
	public static int attrs75Index3 = 3;

	/**
	 * Eleven ids whose highest, 0x7F0304EB, is still below the int maximum 0x7FFFFFFF; like every
	 * literal in these tables, whose leading byte is 0x01 or 0x7F, it is a positive int.
	 */
	public static int[] attrs76 = {
		0x0101020D,
		0x7F030051,
		0x7F030171,
		0x7F030172,
		0x7F030173,
		0x7F030174,
		0x7F03035F,
		0x7F03039D,
		0x7F0304E9,
		0x7F0304EA,
		0x7F0304EB
	};

	/**
	 * Named positions are 1 to 5 and 7 to 10; position 0, 0x0101020D, and position 6, 0x7F03035F,
	 * are reached by literal index.
	 */
	public static int attrs76Index1 = 1;
	public static int attrs76Index2 = 2;
	public static int attrs76Index3 = 3;
	public static int attrs76Index4 = 4;
	public static int attrs76Index5 = 5;
	public static int attrs76Index7 = 7;
	public static int attrs76Index8 = 8;
	public static int attrs76Index9 = 9;
	public static int attrs76Index10 = 10;

	public static int[] attrs77 = {
		0x010101B7,
		0x010101B8,
		0x010101B9,
		0x010101BA,
		0x7F03024B,
		0x7F030257,
		0x7F030258,
		0x7F03025F,
		0x7F030260,
		0x7F030265
	};

	/**
	 * All ten positions of attrs77 are named, from 0x010101B7 at 0 to 0x7F030265 at 9.
	 */
	public static int attrs77Index0;
	public static int attrs77Index1 = 1;
	public static int attrs77Index2 = 2;
	public static int attrs77Index3 = 3;
	public static int attrs77Index4 = 4;
	public static int attrs77Index5 = 5;
	public static int attrs77Index6 = 6;
	public static int attrs77Index7 = 7;
	public static int attrs77Index8 = 8;
	public static int attrs77Index9 = 9;

	public static int[] attrs78 = {
		0x010101E5,
		0x7F03009F,
		0x7F0300B6,
		0x7F0300B8,
		0x7F0300B9,
		0x7F0300BA,
		0x7F0300BB,
		0x7F0303AC,
		0x7F0303C2,
		0x7F0303CA,
		0x7F0303FD,
		0x7F030406,
		0x7F030407
	};

	/**
	 * Named positions are 0 to 7, 11 and 12; positions 8 to 10 hold 0x7F0303C2, 0x7F0303CA and
	 * 0x7F0303FD.
	 */
	public static int attrs78Index0;
	public static int attrs78Index1 = 1;
	public static int attrs78Index2 = 2;
	public static int attrs78Index3 = 3;
	public static int attrs78Index4 = 4;
	public static int attrs78Index5 = 5;
	public static int attrs78Index6 = 6;
	public static int attrs78Index7 = 7;
	public static int attrs78Index11 = 11;
	public static int attrs78Index12 = 12;

	public static int[] attrs79 = {
		0x01010107,
		0x7F030090,
		0x7F030092,
		0x7F030094,
		0x7F030095,
		0x7F03009A,
		0x7F0300AE,
		0x7F0300BD,
		0x7F0301B2,
		0x7F0301B9,
		0x7F0304CD
	};

	/**
	 * Named positions are 0 to 4 and 6 to 10; position 5 holds 0x7F03009A.
	 */
	public static int attrs79Index0;
	public static int attrs79Index1 = 1;
	public static int attrs79Index2 = 2;
	public static int attrs79Index3 = 3;
	public static int attrs79Index4 = 4;
	public static int attrs79Index6 = 6;
	public static int attrs79Index7 = 7;
	public static int attrs79Index8 = 8;
	public static int attrs79Index9 = 9;
	public static int attrs79Index10 = 10;

	public static int[] attrs80 = {
		0x7F0303FE,
		0x7F0303FF
	};

	public static int[] attrs81 = {
		0x7F030182,
		0x7F030184,
		0x7F030185,
		0x7F030187,
		0x7F030270
	};

	/**
	 * Holds 0x7F03009A and 0x7F0304CD, which attrs79 keeps at positions 5 and 10, so attrs82Index1
	 * is 1 while the same id in attrs79 needs attrs79Index10.
	 */
	public static int[] attrs82 = {
		0x7F03009A,
		0x7F0304CD
	};

	public static int attrs82Index0;
	public static int attrs82Index1 = 1;

	/**
	 * The pair 0x7F0303C2, 0x7F0303CA recurs back to back inside larger arrays, such as attrs29 at
	 * 37 and 38 and attrs132 at 62 and 63, but attrs83Index0 and attrs83Index1 give 0 and 1, valid
	 * only within attrs83.
	 */
	public static int[] attrs83 = {
		0x7F0303C2,
		0x7F0303CA
	};

	public static int attrs83Index0;
	public static int attrs83Index1 = 1;

	public static int[] attrs84 = {
		0x7F030481,
		0x7F030482,
		0x7F030483,
		0x7F030484,
		0x7F0304B8,
		0x7F0304B9,
		0x7F0304BA
	};

	/**
	 * Differs from attrs86 only at position 0, so the Index1 and Index2 fields of both arrays pick
	 * the same ids, 0x0101057F and 0x7F0302C5.
	 */
	public static int[] attrs85 = {
		0x010104B6,
		0x0101057F,
		0x7F0302C5
	};

	public static int attrs85Index0;
	public static int attrs85Index1 = 1;
	public static int attrs85Index2 = 2;

	public static int[] attrs86 = {
		0x01010034,
		0x0101057F,
		0x7F0302C5
	};

	public static int attrs86Index0;
	public static int attrs86Index1 = 1;
	public static int attrs86Index2 = 2;

	public static int[] attrs87 = {
		0x7F030051,
		0x7F0300DF,
		0x7F030268
	};

	public static int[] attrs88 = {
		0x7F0302D8,
		0x7F0302DA,
		0x7F030359,
		0x7F03040F,
		0x7F030498
	};

	/**
	 * These five fields cover attrs88 fully, ending with 0x7F030498 at 4.
	 */
	public static int attrs88Index0;
	public static int attrs88Index1 = 1;
	public static int attrs88Index2 = 2;
	public static int attrs88Index3 = 3;
	public static int attrs88Index4 = 4;

	public static int[] attrs89 = {
		0x0101000E,
		0x010100D0,
		0x01010194,
		0x010101DE,
		0x010101DF,
		0x010101E0
	};

	public static int[] attrs90 = {
		0x01010002,
		0x0101000E,
		0x010100D0,
		0x01010106,
		0x01010194,
		0x010101DE,
		0x010101DF,
		0x010101E1,
		0x010101E2,
		0x010101E3,
		0x010101E4,
		0x010101E5,
		0x0101026F,
		0x7F03000F,
		0x7F030023,
		0x7F030025,
		0x7F030030,
		0x7F03013E,
		0x7F030230,
		0x7F030231,
		0x7F030361,
		0x7F0303D0,
		0x7F0304AE
	};

	public static int[] attrs91 = {
		0x010100AE,
		0x0101012C,
		0x0101012D,
		0x0101012E,
		0x0101012F,
		0x01010130,
		0x01010131,
		0x7F030392,
		0x7F030408
	};

	public static int[] attrs92 = {
		0x7F030322,
		0x7F030323,
		0x7F030324,
		0x7F030325,
		0x7F030326,
		0x7F030327
	};

	public static int[] attrs93 = {
		0x7F030032,
		0x7F030035,
		0x7F03018C,
		0x7F03034F,
		0x7F030351,
		0x7F03037E,
		0x7F030396,
		0x7F030397,
		0x7F030398,
		0x7F0304C1
	};

	public static int[] attrs94 = {
		0x7F030364,
		0x7F030367
	};

	public static int[] attrs95 = {
		0x7F030038,
		0x7F030163,
		0x7F030272,
		0x7F030328,
		0x7F030350,
		0x7F0303D4
	};

	public static int[] attrs96 = {
		0x7F030175,
		0x7F030273
	};

	public static int[] attrs97 = {
		0x7F030439,
		0x7F03043A,
		0x7F03043B
	};

	public static int[] attrs98 = {
		0x01010155,
		0x01010159,
		0x010101A5,
		0x7F0302DB,
		0x7F0303C2
	};

	/**
	 * These five fields cover attrs98 fully; attrs98Index4 selects 0x7F0303C2.
	 */
	public static int attrs98Index0;
	public static int attrs98Index1 = 1;
	public static int attrs98Index2 = 2;
	public static int attrs98Index3 = 3;
	public static int attrs98Index4 = 4;

	public static int[] attrs99 = {
		0x7F030026,
		0x7F030051,
		0x7F0301A1,
		0x7F030249,
		0x7F03024A,
		0x7F03024F,
		0x7F030250,
		0x7F030254,
		0x7F030255,
		0x7F030256,
		0x7F030262,
		0x7F030263,
		0x7F030264,
		0x7F030265,
		0x7F03026D,
		0x7F030319
	};

	/**
	 * These sixteen fields cover attrs99 fully, from 0x7F030026 at 0 to 0x7F030319 at 15.
	 */
	public static int attrs99Index0;
	public static int attrs99Index1 = 1;
	public static int attrs99Index2 = 2;
	public static int attrs99Index3 = 3;
	public static int attrs99Index4 = 4;
	public static int attrs99Index5 = 5;
	public static int attrs99Index6 = 6;
	public static int attrs99Index7 = 7;
	public static int attrs99Index8 = 8;
	public static int attrs99Index9 = 9;
	public static int attrs99Index10 = 10;
	public static int attrs99Index11 = 11;
	public static int attrs99Index12 = 12;
	public static int attrs99Index13 = 13;
	public static int attrs99Index14 = 14;
	public static int attrs99Index15 = 15;

	public static int[] attrs100 = {
		0x7F030216,
		0x7F030252,
		0x7F03031B,
		0x7F03036E,
		0x7F030373,
		0x7F030375,
		0x7F0303C2,
		0x7F0303CA
	};

	/**
	 * No index fields; 0x7F03024F and 0x7F030250 sit at positions 13 and 14 here but at 5 and 6 in
	 * attrs99, so attrs99Index5 must not be used with attrs101.
	 */
	public static int[] attrs101 = {
		0x010100B3,
		0x010100D4,
		0x010100DD,
		0x0101011F,
		0x7F03007A,
		0x7F030184,
		0x7F030185,
		0x7F030197,
		0x7F0301A1,
		0x7F030216,
		0x7F03024A,
		0x7F03024C,
		0x7F03024E,
		0x7F03024F,
		0x7F030250,
		0x7F030251,
		0x7F030256,
		0x7F030257,
		0x7F030258,
		0x7F030259,
		0x7F03025A,
		0x7F03025B,
		0x7F03025C,
		0x7F03025D,
		0x7F030261,
		0x7F030263,
		0x7F030265,
		0x7F030266,
		0x7F030319,
		0x7F0303C2,
		0x7F0303CA,
		0x7F030409,
		0x7F03040A,
		0x7F03040B,
		0x7F03040C,
		0x7F0304AF
	};

	public static int[] attrs102 = {
		0x7F0300DC,
		0x7F030438
	};

	public static int[] attrs103 = {
		0x7F03003E,
		0x7F030189,
		0x7F03018A,
		0x7F03018B,
		0x7F0302C4,
		0x7F03030E,
		0x7F030316,
		0x7F030355,
		0x7F03035D,
		0x7F030369,
		0x7F0303AD,
		0x7F0303EB,
		0x7F0303EC,
		0x7F0303ED,
		0x7F0303EE,
		0x7F0303EF,
		0x7F0304B0,
		0x7F0304B1,
		0x7F0304B2
	};

	public static int[] attrs104 = {
		0x01010176,
		0x010102C9,
		0x7F03036B
	};

	public static int[] attrs105 = {
		0x7F0303FA
	};

	public static int[] attrs106 = {
		0x010100DC,
		0x0101031F,
		0x7F03029F,
		0x7F030350,
		0x7F0304D6
	};

	public static int[] attrs107 = {
		0x7F0302FB
	};

	/**
	 * Selects 0x7F0302FB, the only entry of attrs107, relying on the default 0.
	 */
	public static int attrs107Index0;

	public static int[] attrs108 = {
		0x7F03031F,
		0x7F0304CE
	};

	public static int[] attrs109 = {
		0x7F03036D,
		0x7F030374
	};

	public static int[] attrs110 = {
		0x010100C4,
		0x010100EB,
		0x010100F1,
		0x7F0301D8,
		0x7F0301D9,
		0x7F0301DA,
		0x7F0301DB,
		0x7F0301DC,
		0x7F030274,
		0x7F0303AB,
		0x7F0303E6,
		0x7F0303F1
	};

	public static int[] attrs111 = {
		0x7F030244
	};

	public static int[] attrs112 = {
		0x7F03006F
	};

	/**
	 * Default 0, selecting 0x7F03006F, the only entry of attrs112.
	 */
	public static int attrs112Index0;

	public static int[] attrs113 = {
		0x01010034,
		0x0101014F,
		0x01010150,
		0x7F030051,
		0x7F030176,
		0x7F030178,
		0x7F0301A1,
		0x7F03020D,
		0x7F03021E,
		0x7F030359,
		0x7F030406,
		0x7F030407,
		0x7F030496
	};

	public static int[] attrs114 = {
		0x01010034,
		0x010100DA,
		0x0101011F,
		0x0101014F,
		0x01010150,
		0x01010220,
		0x01010264,
		0x7F030033,
		0x7F030034,
		0x7F030040,
		0x7F030047,
		0x7F030051,
		0x7F0300E1,
		0x7F030134,
		0x7F030177,
		0x7F030212,
		0x7F030216,
		0x7F03021E,
		0x7F030232,
		0x7F030271,
		0x7F030399,
		0x7F03039A,
		0x7F0303B8,
		0x7F0303B9,
		0x7F0303BA,
		0x7F03040D,
		0x7F030416,
		0x7F0304CC,
		0x7F0304D7
	};

	public static int[] attrs115 = {
		0x7F030151,
		0x7F030152,
		0x7F030153,
		0x7F030154,
		0x7F030155,
		0x7F030157,
		0x7F030158,
		0x7F030159,
		0x7F03015A,
		0x7F03015B
	};

	/**
	 * These ten fields cover attrs115 fully; for example, attrs115Index5 selects 0x7F030157, since
	 * 0x7F030156 does not appear in this array.
	 */
	public static int attrs115Index0;
	public static int attrs115Index1 = 1;
	public static int attrs115Index2 = 2;
	public static int attrs115Index3 = 3;
	public static int attrs115Index4 = 4;
	public static int attrs115Index5 = 5;
	public static int attrs115Index6 = 6;
	public static int attrs115Index7 = 7;
	public static int attrs115Index8 = 8;
	public static int attrs115Index9 = 9;

	public static int[] attrs116 = {
		0x7F030145,
		0x7F030146,
		0x7F030147,
		0x7F030148,
		0x7F030149,
		0x7F03014A,
		0x7F03014B,
		0x7F0303C2,
		0x7F0303CA,
		0x7F030406,
		0x7F030407
	};

	public static int[] attrs117 = {
		0x0101011F,
		0x01010120,
		0x01010440,
		0x7F030051,
		0x7F03006A,
		0x7F030150,
		0x7F0303C2,
		0x7F0303CA
	};

	/**
	 * Named positions of attrs117 are 2 to 6; positions 0, 1 and 7 hold 0x0101011F, 0x01010120 and
	 * 0x7F0303CA.
	 */
	public static int attrs117Index2 = 2;
	public static int attrs117Index3 = 3;
	public static int attrs117Index4 = 4;
	public static int attrs117Index5 = 5;
	public static int attrs117Index6 = 6;

	public static int[] attrs118 = {
		0x0101000E,
		0x01010024,
		0x01010146,
		0x010102DE,
		0x010102DF,
		0x7F030214,
		0x7F030215,
		0x7F03026B,
		0x7F03026C,
		0x7F030320,
		0x7F03047F,
		0x7F030480,
		0x7F030485,
		0x7F030486,
		0x7F030487,
		0x7F03048B,
		0x7F03048C,
		0x7F03048D,
		0x7F030491,
		0x7F030492,
		0x7F030493,
		0x7F0304B4,
		0x7F0304B5,
		0x7F0304B6,
		0x7F0304BB
	};

	public static int[] attrs119 = {
		0x7F0303E3,
		0x7F0303E4,
		0x7F0303E5
	};

	public static int[] attrs120 = {
		0x0101011F,
		0x7F030024,
		0x7F030036,
		0x7F03004E,
		0x7F030051,
		0x7F030052,
		0x7F0301A1,
		0x7F03030F,
		0x7F0303C2,
		0x7F0303CA
	};

	/**
	 * These ten fields cover attrs120 fully, ending with 0x7F0303CA at 9.
	 */
	public static int attrs120Index0;
	public static int attrs120Index1 = 1;
	public static int attrs120Index2 = 2;
	public static int attrs120Index3 = 3;
	public static int attrs120Index4 = 4;
	public static int attrs120Index5 = 5;
	public static int attrs120Index6 = 6;
	public static int attrs120Index7 = 7;
	public static int attrs120Index8 = 8;
	public static int attrs120Index9 = 9;

	public static int[] attrs121 = {
		0x010100B2,
		0x01010176,
		0x0101017B,
		0x01010262,
		0x7F03038D
	};

	public static int[] attrs122 = {
		0x010100D0,
		0x7F03013C
	};

	/**
	 * Same contents and order as attrs8, held in a separate array object.
	 */
	public static int[] attrs123 = {
		0x0101011C,
		0x01010194,
		0x01010195,
		0x01010196,
		0x0101030C,
		0x0101030D
	};

	public static int[] attrs124 = {
		0x01010199
	};

	public static int[] attrs125 = {
		0x7F030179
	};

	public static int[] attrs126 = {
		0x01010124,
		0x01010125,
		0x01010142,
		0x7F0303D5,
		0x7F0303EA,
		0x7F030417,
		0x7F030418,
		0x7F03041A,
		0x7F030488,
		0x7F030489,
		0x7F03048A,
		0x7F0304B3,
		0x7F0304BD,
		0x7F0304BE
	};

	public static int[] attrs127 = {
		0x7F0304CD
	};

	/**
	 * Selects 0x7F0304CD, the id attrs79 holds at position 10 and attrs82 at position 1.
	 */
	public static int attrs127Index0;

	public static int[] attrs128 = {
		0x01010002,
		0x010100F2,
		0x0101014F
	};

	public static int[] attrs129 = {
		0x7F03041B,
		0x7F03041C,
		0x7F03041D,
		0x7F03041E,
		0x7F03041F,
		0x7F030420,
		0x7F030421,
		0x7F030422,
		0x7F030423,
		0x7F030424,
		0x7F030425,
		0x7F030426,
		0x7F030427,
		0x7F030428,
		0x7F030429,
		0x7F03042A,
		0x7F03042B,
		0x7F03042C,
		0x7F03042D,
		0x7F03042E,
		0x7F03042F,
		0x7F030430,
		0x7F030432,
		0x7F030433,
		0x7F030435,
		0x7F030436,
		0x7F030437
	};

	public static int[] attrs130 = {
		0x01010095,
		0x01010096,
		0x01010097,
		0x01010098,
		0x0101009A,
		0x0101009B,
		0x01010161,
		0x01010162,
		0x01010163,
		0x01010164,
		0x010103AC,
		0x01010585,
		0x7F030201,
		0x7F03020A,
		0x7F03043C,
		0x7F030473
	};

	/**
	 * Named positions are 0 to 10, 12 and 14; positions 11, 13 and 15 hold 0x01010585, 0x7F03020A
	 * and 0x7F030473.
	 */
	public static int attrs130Index0;
	public static int attrs130Index1 = 1;
	public static int attrs130Index2 = 2;
	public static int attrs130Index3 = 3;
	public static int attrs130Index4 = 4;
	public static int attrs130Index5 = 5;
	public static int attrs130Index6 = 6;
	public static int attrs130Index7 = 7;
	public static int attrs130Index8 = 8;
	public static int attrs130Index9 = 9;
	public static int attrs130Index10 = 10;
	public static int attrs130Index12 = 12;
	public static int attrs130Index14 = 14;

	public static int[] attrs131 = {
		0x7F03046E
	};

	public static int attrs131Index0;

	/**
	 * Holds 74 entries, positions 0 to 73, with seven framework ids before the 0x7F run.
	 */
	public static int[] attrs132 = {
		0x0101000E,
		0x0101009A,
		0x0101011F,
		0x0101013F,
		0x01010150,
		0x01010157,
		0x0101015A,
		0x7F03007F,
		0x7F030080,
		0x7F030081,
		0x7F030082,
		0x7F030083,
		0x7F030084,
		0x7F030085,
		0x7F030086,
		0x7F030087,
		0x7F030088,
		0x7F030089,
		0x7F03015C,
		0x7F03015D,
		0x7F03015E,
		0x7F03015F,
		0x7F030160,
		0x7F030161,
		0x7F030164,
		0x7F030165,
		0x7F0301A7,
		0x7F0301A8,
		0x7F0301A9,
		0x7F0301AA,
		0x7F0301AB,
		0x7F0301AC,
		0x7F0301AD,
		0x7F0301AE,
		0x7F0301B3,
		0x7F0301B4,
		0x7F0301B5,
		0x7F0301B6,
		0x7F0301B7,
		0x7F0301B8,
		0x7F0301BA,
		0x7F0301BB,
		0x7F0301BE,
		0x7F030218,
		0x7F030219,
		0x7F03021A,
		0x7F03021B,
		0x7F030221,
		0x7F030222,
		0x7F030223,
		0x7F030224,
		0x7F030379,
		0x7F03037A,
		0x7F03037B,
		0x7F03037C,
		0x7F03037D,
		0x7F030386,
		0x7F030387,
		0x7F030388,
		0x7F03038F,
		0x7F030390,
		0x7F030391,
		0x7F0303C2,
		0x7F0303CA,
		0x7F0303F3,
		0x7F0303F4,
		0x7F0303F5,
		0x7F0303F6,
		0x7F0303F7,
		0x7F0303F8,
		0x7F0303F9,
		0x7F030413,
		0x7F030414,
		0x7F030415
	};

	/**
	 * Named positions cover 0 to 61 and then 64 to 73.
	 */
	public static int attrs132Index0;
	public static int attrs132Index1 = 1;
	public static int attrs132Index2 = 2;
	public static int attrs132Index3 = 3;
	public static int attrs132Index4 = 4;
	public static int attrs132Index5 = 5;
	public static int attrs132Index6 = 6;
	public static int attrs132Index7 = 7;
	public static int attrs132Index8 = 8;
	public static int attrs132Index9 = 9;
	public static int attrs132Index10 = 10;
	public static int attrs132Index11 = 11;
	public static int attrs132Index12 = 12;
	public static int attrs132Index13 = 13;
	public static int attrs132Index14 = 14;
	public static int attrs132Index15 = 15;
	public static int attrs132Index16 = 16;
	public static int attrs132Index17 = 17;
	public static int attrs132Index18 = 18;
	public static int attrs132Index19 = 19;
	public static int attrs132Index20 = 20;
	public static int attrs132Index21 = 21;
	public static int attrs132Index22 = 22;
	public static int attrs132Index23 = 23;
	public static int attrs132Index24 = 24;
	public static int attrs132Index25 = 25;
	public static int attrs132Index26 = 26;
	public static int attrs132Index27 = 27;
	public static int attrs132Index28 = 28;
	public static int attrs132Index29 = 29;
	public static int attrs132Index30 = 30;
	public static int attrs132Index31 = 31;
	public static int attrs132Index32 = 32;
	public static int attrs132Index33 = 33;
	public static int attrs132Index34 = 34;
	public static int attrs132Index35 = 35;
	public static int attrs132Index36 = 36;
	public static int attrs132Index37 = 37;
	public static int attrs132Index38 = 38;
	public static int attrs132Index39 = 39;
	public static int attrs132Index40 = 40;
	public static int attrs132Index41 = 41;
	public static int attrs132Index42 = 42;
	public static int attrs132Index43 = 43;
	public static int attrs132Index44 = 44;
	public static int attrs132Index45 = 45;
	public static int attrs132Index46 = 46;
	public static int attrs132Index47 = 47;
	public static int attrs132Index48 = 48;
	public static int attrs132Index49 = 49;
	public static int attrs132Index50 = 50;
	public static int attrs132Index51 = 51;
	public static int attrs132Index52 = 52;
	public static int attrs132Index53 = 53;
	public static int attrs132Index54 = 54;
	public static int attrs132Index55 = 55;
	public static int attrs132Index56 = 56;
	public static int attrs132Index57 = 57;
	public static int attrs132Index58 = 58;
	public static int attrs132Index59 = 59;
	public static int attrs132Index60 = 60;
	public static int attrs132Index61 = 61;
	/**
	 * The named positions jump from 61 to 64 here; positions 62 and 63 hold 0x7F0303C2 and
	 * 0x7F0303CA.
	 */
	public static int attrs132Index64 = 64;
	public static int attrs132Index65 = 65;
	public static int attrs132Index66 = 66;
	public static int attrs132Index67 = 67;
	public static int attrs132Index68 = 68;
	public static int attrs132Index69 = 69;
	public static int attrs132Index70 = 70;
	public static int attrs132Index71 = 71;
	public static int attrs132Index72 = 72;
	/**
	 * Final entry of attrs132, 0x7F030415.
	 */
	public static int attrs132Index73 = 73;

	public static int[] attrs133 = {
		0x01010034,
		0x7F0301AF,
		0x7F0301B0
	};

	/**
	 * These three fields cover attrs133 fully, starting with 0x01010034 at 0.
	 */
	public static int attrs133Index0;
	public static int attrs133Index1 = 1;
	public static int attrs133Index2 = 2;

	public static int[] attrs134 = {
		0x010100AF,
		0x01010140,
		0x7F030091,
		0x7F0300E9,
		0x7F0300EA,
		0x7F03013F,
		0x7F030140,
		0x7F030141,
		0x7F030142,
		0x7F030143,
		0x7F030144,
		0x7F0302D7,
		0x7F0302D9,
		0x7F030310,
		0x7F030319,
		0x7F030357,
		0x7F030358,
		0x7F03038D,
		0x7F03040E,
		0x7F030410,
		0x7F030411,
		0x7F030497,
		0x7F03049B,
		0x7F03049C,
		0x7F03049D,
		0x7F03049E,
		0x7F03049F,
		0x7F0304A0,
		0x7F0304A2,
		0x7F0304A3
	};

	public static int[] attrs135 = {
		0x01010034,
		0x01010098,
		0x010100D5,
		0x010100F6,
		0x0101013F,
		0x01010140,
		0x0101014F,
		0x7F030051
	};

	/**
	 * Shifted copy of part of attrs61: for positions 0 to 10, attrs136[k] equals attrs61[k + 1],
	 * for example 0x01010320 is attrs136[0] and attrs61[1], and position 11 holds 0x7F0304BF.
	 */
	public static int[] attrs136 = {
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103FA,
		0x01010440,
		0x7F0304BF
	};

	public static int[] attrs137 = {
		0x010100D0,
		0x7F030046,
		0x7F030138,
		0x7F030139,
		0x7F03019C,
		0x7F030273,
		0x7F03034D,
		0x7F03037E,
		0x7F0303F2,
		0x7F0304C0,
		0x7F0304C2
	};

	public static int[] attrs138 = {
		0x7F03013C,
		0x7F0303A6,
		0x7F0303A7,
		0x7F0303A8,
		0x7F0303A9
	};

	public static int[] attrs139 = {
		0x01010000,
		0x010100DA,
		0x7F03036F,
		0x7F030372,
		0x7F03047D
	};

	public static int[] attrs140 = {
		0x010100D4,
		0x7F030051,
		0x7F030052
	};

	public static int[] attrs141 = {
		0x010100C4
	};

	/**
	 * Holds only framework-prefixed ids; its 0x010100D0 is also position 0 of attrs9, attrs122 and
	 * attrs137.
	 */
	public static int[] attrs142 = {
		0x010100D0,
		0x010100F2,
		0x010100F3
	};
}
