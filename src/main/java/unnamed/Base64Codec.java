/*
 * Builds the standard Base64 alphabet once in a static block, then encodes bytes three at a time
 * into four characters and pads the last group with '='. The String overload encodes the string's
 * default-charset bytes and wraps the resulting chars in a new String.
 */
package unnamed;

/**
 * Encodes data into the Base64 format, without line breaks.
 */
public class Base64Codec
{
	private static char[] ALPHABET = new char[64];
	private static byte[] DECODE_TABLE;

	static
	{
		int index=0;
		for(char c='A';c<='Z';) ALPHABET[index++]=(char)c++;
		for(char c='a';c<='z';) ALPHABET[index++]=(char)c++;
		for(char c='0';c<='9';) ALPHABET[index++]=(char)c++;
		ALPHABET[index++]='+';
		ALPHABET[index++]='/';

		DECODE_TABLE = new byte[128];
		for(int i=0; i<DECODE_TABLE.length; i++) DECODE_TABLE[i]=-1;
		for(int i=0; i<64; i++) DECODE_TABLE[ALPHABET[i]]=(byte)i;
	}
	
	public static String encode(String input)
	{
	 	return (new String(encode(input.getBytes())));
	}

	public static char[] encode(byte[] input)
	{

		int iLen=input.length;
		// For 4 input bytes, the data length is (16+2)/3=6 and the padded length is ((4+2)/3)*4=8,
		// so the last 2 of the 8 characters become '='.
		int oDataLen=(iLen*4+2)/3;       // output length without padding
		int oLen=((iLen+2)/3)*4;         // output length including padding
		char[] output=new char[oLen];
		int ip=0;
		int op=0;
		while (ip < iLen)
		{
			int i0=input[ip++]&0xff;
			// Missing bytes in the final group read as 0; the output slots they would fill are
			// past oDataLen and get '=' below.
			int i1=ip < iLen ? input[ip++]&0xff : 0;
			int i2=ip < iLen ? input[ip++]&0xff : 0;
			int o0=i0>>>2;
			int o1=((i0&3)<<4)|(i1>>>4);
			int o2=((i1&0xf)<<2)|(i2>>>6);
			int o3=i2&0x3F;
			output[op++]=ALPHABET[o0];
			output[op++]=ALPHABET[o1];
			output[op]=op < oDataLen ? ALPHABET[o2] : '=';
			op++;
			output[op]=op < oDataLen ? ALPHABET[o3] : '=';
			op++;
		}
		return output;
	}

}
