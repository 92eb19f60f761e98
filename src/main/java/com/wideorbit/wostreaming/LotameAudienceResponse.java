/*
 * Gson target for the audience JSON; field names, capitals included, must match the JSON keys to
 * be filled.
 */
package com.wideorbit.wostreaming;

import java.util.ArrayList;

class LotameAudienceResponse {
	Profile Profile;

	class Profile {
		Audiences Audiences;

		class Audience {
			String id;
		}

		class Audiences {
			ArrayList<Audience> Audience = new ArrayList<Audience>();
		}

		String tpid;
	}
}
