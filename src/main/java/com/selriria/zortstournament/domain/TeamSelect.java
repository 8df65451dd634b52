/*
 * Team whose text form is a fixed prompt instead of a name.
 */
package com.selriria.zortstournament.domain;

public class TeamSelect extends Team
{
    @Override
    public String toString()
    {
        return "-Select Team-";
    }
}
