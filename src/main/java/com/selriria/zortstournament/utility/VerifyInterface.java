package com.selriria.zortstournament.utility;

import com.selriria.zortstournament.enums.DocumentType;

public interface VerifyInterface {

   /**
    * Callback that receives, for one document type, whether the age and the name were verified.
    */
   void isVerified(DocumentType documentType,boolean ageVerified, boolean nameVerified);

}
