package com.selriria.zortstournament.utility;

import com.selriria.zortstournament.enums.DocumentType;

public interface VerifyInterface {

   /**
    * Callback that receives, for one document type, both the verified flag and the verifying flag.
    */
   void isVerified(DocumentType documentType,boolean isVerified, boolean isVerifying);

}
