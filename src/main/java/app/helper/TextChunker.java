package app.helper;

public class TextChunker {
	
	// splits the text into pieces that fit into 2001 characters together with the id
	public static void chunkText(String convId,String text){
		// A 5-character id gives 1996-character chunks, so id plus chunk totals 2001.
		final int CHUNK_SZ = 2001-convId.length();
		while(text.length()>CHUNK_SZ){
			String textChunk = text.substring(0,CHUNK_SZ);			
			discard(textChunk);

			text = text.substring(CHUNK_SZ);									
		}
		discard(text);
	}
	
	public static final void discard(String m){
		
	}

}
